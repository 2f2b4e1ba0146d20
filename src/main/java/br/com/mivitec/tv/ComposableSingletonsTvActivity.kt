/*
 * Holds one fixed composable lambda per button label or list row, each built once when the object
 * initializes and then handed to screens as slot content. Most take a RowScope receiver, matching
 * the content slot of Row-based buttons. The headers and the favorites empty row take
 * LazyItemScope so they can be passed as lazy list item content, and appContent takes no receiver.
 * Each label looks up its text with stringResource during composition, so the text follows the
 * current configuration rather than being fixed when the object is created. Sizes are set per
 * lambda, so two labels with the same text can render at different sizes.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

// Stateless composable lambdas shared by the TV screens (button labels and list headers).
internal object ComposableSingletonsTvActivity {

    /**
     * Has no receiver, so it fits any plain composable slot, and it adds nothing around
     * TranscendentalTvApp, so whatever that composable draws is the whole of this content.
     */
    internal val appContent: @Composable () -> Unit = @Composable {
        TranscendentalTvApp()
    }

    /**
     * Set explicitly to 14.sp, whereas labels that pass no fontSize, such as pollsLabel, take
     * their size from the surrounding text style instead.
     */
    internal val fullscreenLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.fullscreen),
            fontSize = 14.sp
        )
    }

    internal val pollsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.polls_title))
    }

    /**
     * This is one of six lambdas that show R.string.back with default styling; they are separate
     * values, so editing one leaves the other back labels as they were.
     */
    internal val fullscreenBackLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    /**
     * This is the only item-scope lambda colored White at 15.sp, while the three headers use
     * TranscendentalColors.Gold at 18.sp, so it renders smaller and in a different color than they
     * do.
     */
    internal val favoritesEmptyItem: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.favorites_empty),
            color = Color.White,
            fontSize = 15.sp
        )
    }

    /**
     * R.string.try_again is shown by five lambdas at three sizes: 13.sp here, 14.sp in
     * streamTryAgainLabel, and the inherited size in loadErrorTryAgainLabel,
     * contentErrorTryAgainLabel and networkTryAgainLabel.
     */
    internal val channelsTryAgainLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.try_again),
            fontSize = 13.sp
        )
    }

    /**
     * minutePlusLabel, minuteMinusLabel, hourPlusLabel and hourMinusLabel all keep the inherited
     * size, so these four labels render at the same size wherever they share a text style.
     */
    internal val minutePlusLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.minute_plus))
    }

    internal val minuteMinusLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.minute_minus))
    }

    internal val facebookLabel: @Composable RowScope.() -> Unit = @Composable {
        // Brand names are literals rather than string resources, so they read the same in every
        // locale.
        Text(text = "Facebook")
    }

    /**
     * Like instagramLabel and whatsappLabel, it sets no size and so inherits it.
     */
    internal val youtubeLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "YouTube")
    }

    internal val loadErrorTryAgainLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.try_again))
    }

    internal val openPageLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.open_page))
    }

    internal val hourPlusLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.hour_plus))
    }

    internal val communicatorsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.communicators_title))
    }

    /**
     * This WhatsApp label is fixed at 16.sp, while whatsappLabel keeps the default size. They
     * are separate values, so a caller chooses one by the size it needs.
     */
    internal val contactWhatsappLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "WhatsApp",
            fontSize = 16.sp
        )
    }

    internal val browseProgramsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.browse_programs))
    }

    internal val backToProfileLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back_to_profile))
    }

    internal val programmingBackLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    /**
     * Shares R.string.website with personWebsiteLabel, which pins 16.sp, while this one inherits
     * the size.
     */
    internal val websiteLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.website))
    }

    internal val favoritesHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        // The favorites, communications and radio clock headers all share this color and 18.sp, so
        // change them together to keep the headers alike.
        Text(
            text = stringResource(id = R.string.favorites_title),
            color = TranscendentalColors.Gold,
            fontSize = 18.sp
        )
    }

    /**
     * volumeUpLabel and volumeDownLabel are both 14.sp, so changing one without the other makes
     * the pair render at different sizes.
     */
    internal val volumeUpLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.volume_up_short),
            fontSize = 14.sp
        )
    }

    internal val voteLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.vote_button))
    }

    internal val sendEmailLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.send_email))
    }

    internal val communicationsHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.communications_title),
            color = TranscendentalColors.Gold,
            fontSize = 18.sp
        )
    }

    /**
     * Fixed at 16.sp, the same size as contactWhatsappLabel.
     */
    internal val personWebsiteLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.website),
            fontSize = 16.sp
        )
    }

    internal val hourMinusLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.hour_minus))
    }

    internal val readFullBiographyLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.read_full_biography))
    }

    internal val personBackLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val phoneLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.phone))
    }

    internal val myProgramsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.my_programs_title))
    }

    internal val whatsappLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "WhatsApp")
    }

    /**
     * Shares 14.sp with radioClockActivateLabel, so the activate and disable texts render at the
     * same size.
     */
    internal val radioClockDisableLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.radio_clock_disable),
            fontSize = 14.sp
        )
    }

    internal val radioClockHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.radio_clock_title),
            color = TranscendentalColors.Gold,
            fontSize = 18.sp
        )
    }

    internal val instagramLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Instagram")
    }

    internal val volumeDownLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.volume_down_short),
            fontSize = 14.sp
        )
    }

    /**
     * 14.sp is the size shared with the volume, today, fullscreen, radio clock activate and
     * disable, and stream retry labels.
     */
    internal val alertsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.alerts_short),
            fontSize = 14.sp
        )
    }

    internal val streamTryAgainLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.try_again),
            fontSize = 14.sp
        )
    }

    internal val radioClockActivateLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.radio_clock_activate),
            fontSize = 14.sp
        )
    }

    internal val contentErrorTryAgainLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.try_again))
    }

    internal val contentBackLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val myProgramsBackLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val alertsBackLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val todayLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.today_short),
            fontSize = 14.sp
        )
    }

    /**
     * Passes no size, so it inherits it; this is the only lambda showing R.string.close.
     */
    internal val closeLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.close))
    }

    /**
     * Passes only text, so it renders at the inherited size just as loadErrorTryAgainLabel and
     * contentErrorTryAgainLabel do; all three give the same output but are distinct instances, so
     * a change here affects only the callers of this one.
     */
    internal val networkTryAgainLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.try_again)
        )
    }
}
