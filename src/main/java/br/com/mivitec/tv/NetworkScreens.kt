package br.com.mivitec.tv

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.TvNetworkInfo

/** The network's contacts, or with [about] its about page and social links. */
@Composable
internal fun NetworkScreen(state: TvAppState, about: Boolean) {
    var reload by remember { mutableIntStateOf(0) }
    val info by produceState<Result<TvNetworkInfo>?>(null, reload) { value = fetchNetworkInfo(state.language) }
    val result = info
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        when {
            result == null -> Text(stringResource(R.string.loading_content), color = TranscendentalColors.Creme)
            result.isFailure -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.about_load_error), color = TranscendentalColors.Creme)
                Button(onClick = { reload++ }, content = ComposableSingletonsTvActivity.networkTryAgainLabel)
            }
            about -> About(state, result.getOrThrow())
            else -> Contacts(state, result.getOrThrow())
        }
    }
}

@Composable
private fun Contacts(state: TvAppState, info: TvNetworkInfo) {
    Text(stringResource(R.string.contacts_title), color = TranscendentalColors.Gold, fontSize = 20.sp)
    Text(stringResource(R.string.contact_choose_option), color = TranscendentalColors.Creme)
    listOf(
        R.string.general_contact to info.generalEmail,
        R.string.production_contact to info.productionEmail,
        R.string.press_contact to info.pressEmail,
        R.string.commercial_contact to info.commercialEmail,
        R.string.support_contact to info.supportEmail,
    ).forEach { (label, email) ->
        if (email != null) ContactRow("${stringResource(label)}: $email") {
            Button(onClick = { state.open(Intent.ACTION_SENDTO, "mailto:$email") }, content = ComposableSingletonsTvActivity.sendEmailLabel)
        }
    }
    info.phone?.let { phone ->
        ContactRow("${stringResource(R.string.phone)}: $phone") {
            Button(onClick = { state.open(Intent.ACTION_DIAL, "tel:$phone") }, content = ComposableSingletonsTvActivity.phoneLabel)
        }
    }
    info.whatsappUrl?.let { url ->
        ContactRow("WhatsApp: $url") {
            Button(onClick = { state.open(Intent.ACTION_VIEW, url) }, content = ComposableSingletonsTvActivity.contactWhatsappLabel)
        }
    }
    Text(stringResource(R.string.contact_tv_hint), color = TranscendentalColors.Creme, fontSize = 14.sp)
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.qr_contact_br), stringResource(R.string.qr_contact_description), Modifier.size(96.dp))
        if (info.whatsappUrl != null) {
            Image(painterResource(R.drawable.qr_whatsapp), stringResource(R.string.qr_whatsapp_description), Modifier.size(96.dp))
        }
        Column {
            Text(stringResource(R.string.contact_tv_qr_hint), color = TranscendentalColors.Creme)
            Text(stringResource(R.string.scan_with_phone), color = TranscendentalColors.Gold)
        }
    }
}

@Composable
private fun ContactRow(text: String, button: @Composable () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = TranscendentalColors.Creme)
        button()
    }
}

@Composable
private fun About(state: TvAppState, info: TvNetworkInfo) {
    Text(info.aboutTitle ?: stringResource(R.string.about_menu), color = TranscendentalColors.Gold, fontSize = 20.sp)
    info.aboutText?.let { Text(it, color = TranscendentalColors.Creme) }
    info.officeText?.let { Text(it, color = TranscendentalColors.Creme, fontSize = 14.sp) }
    info.homeUrl?.let { url ->
        ContactRow("${stringResource(R.string.website)}: $url") {
            Button(onClick = { state.open(Intent.ACTION_VIEW, url) }, content = ComposableSingletonsTvActivity.openPageLabel)
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        info.privacyUrl?.let { Button(onClick = { state.open(Intent.ACTION_VIEW, it) }) { Text(stringResource(R.string.privacy_policy)) } }
        info.termsUrl?.let { Button(onClick = { state.open(Intent.ACTION_VIEW, it) }) { Text(stringResource(R.string.terms_of_use)) } }
    }
    Text(stringResource(R.string.social_title), color = TranscendentalColors.Gold, fontSize = 18.sp)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        info.youtubeUrl?.let { Button(onClick = { state.open(Intent.ACTION_VIEW, it) }, content = ComposableSingletonsTvActivity.youtubeLabel) }
        info.instagramUrl?.let { Button(onClick = { state.open(Intent.ACTION_VIEW, it) }, content = ComposableSingletonsTvActivity.instagramLabel) }
        info.facebookUrl?.let { Button(onClick = { state.open(Intent.ACTION_VIEW, it) }, content = ComposableSingletonsTvActivity.facebookLabel) }
        info.whatsappUrl?.let { Button(onClick = { state.open(Intent.ACTION_VIEW, it) }, content = ComposableSingletonsTvActivity.whatsappLabel) }
        info.homeUrl?.let {
            Button(onClick = { state.open(Intent.ACTION_VIEW, it) }, content = ComposableSingletonsTvActivity.websiteLabel)
            Image(painterResource(R.drawable.qr_site), stringResource(R.string.qr_site_description), Modifier.size(96.dp))
        }
    }
}
