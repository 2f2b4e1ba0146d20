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
     * Takes no receiver, so unlike the others it fits any plain composable slot. It only delegates
     * to TranscendentalTvApp and captures no state.
     */
    internal val lambdaNeg1286873104: @Composable () -> Unit = @Composable {
        TranscendentalTvApp()
    }

    /**
     * The RowScope receiver matches button-style content slots. A value of this type cannot be
     * passed where a LazyItemScope item is expected, nor the reverse.
     */
    internal val lambda1011546482: @Composable RowScope.() -> Unit = @Composable {
        // stringResource is read during composition, so the label follows a locale or
        // configuration change when the caller recomposes.
        Text(
            text = stringResource(id = R.string.fullscreen),
            fontSize = 14.sp
        )
    }

    internal val lambda1019928629: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.polls_title))
    }

    internal val lambda1135933291: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    /**
     * LazyItemScope values go into lazy list items, not buttons. This is the message shown when
     * there are no favorites.
     */
    internal val lambda1181139908: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.favorites_empty),
            color = Color.White,
            fontSize = 15.sp
        )
    }

    internal val lambda1466654735: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.try_again),
            fontSize = 13.sp
        )
    }

    internal val lambda1632558568: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.minute_plus))
    }

    internal val lambda1869176393: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.minute_minus))
    }

    internal val lambda1866005280: @Composable RowScope.() -> Unit = @Composable {
        // Brand names are literals rather than string resources, so they read the same in every
        // locale. The fully qualified call resolves to the same Text as the import.
        androidx.tv.material3.Text(text = "Facebook")
    }

    internal val lambda1969301474: @Composable RowScope.() -> Unit = @Composable {
        androidx.tv.material3.Text(text = "YouTube")
    }

    internal val lambda2039414213: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.try_again))
    }

    internal val lambda2072597668: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.open_page))
    }

    internal val lambda2105794218: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.hour_plus))
    }

    internal val lambda45380510: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.communicators_title))
    }

    /**
     * This WhatsApp label is fixed at 16.sp, while lambdaNeg126534077 keeps the default size. They
     * are separate values, so a caller chooses one by the size it needs.
     */
    internal val lambda377073245: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "WhatsApp",
            fontSize = 16.sp
        )
    }

    internal val lambda533814680: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.browse_programs))
    }

    internal val lambda581924485: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back_to_profile))
    }

    internal val lambda767590004: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val lambda841127973: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.website))
    }

    internal val lambda946318847: @Composable LazyItemScope.() -> Unit = @Composable {
        // 0xFFE7B84A is ARGB with alpha FF, so fully opaque. The favorites, communications and
        // radio clock headers all share this color and 18.sp, so change them together to keep the
        // headers alike.
        Text(
            text = stringResource(id = R.string.favorites_title),
            color = Color(0xFFE7B84A),
            fontSize = 18.sp
        )
    }

    internal val lambda976716981: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.volume_up_short),
            fontSize = 14.sp
        )
    }

    internal val lambdaNeg1181596276: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.vote_button))
    }

    internal val lambdaNeg1194821412: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.send_email))
    }

    internal val lambdaNeg1364503448: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.communications_title),
            color = Color(0xFFE7B84A),
            fontSize = 18.sp
        )
    }

    internal val lambdaNeg1733470747: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.website),
            fontSize = 16.sp
        )
    }

    internal val lambdaNeg1838043455: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.hour_minus))
    }

    internal val lambdaNeg1856421608: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.read_full_biography))
    }

    internal val lambdaNeg2002018515: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val lambdaNeg23237883: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.phone))
    }

    internal val lambdaNeg125458947: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.my_programs_title))
    }

    internal val lambdaNeg126534077: @Composable RowScope.() -> Unit = @Composable {
        androidx.tv.material3.Text(text = "WhatsApp")
    }

    internal val lambdaNeg134695694: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.radio_clock_disable),
            fontSize = 14.sp
        )
    }

    internal val lambdaNeg180885883: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.radio_clock_title),
            color = Color(0xFFE7B84A),
            fontSize = 18.sp
        )
    }

    internal val lambdaNeg229830271: @Composable RowScope.() -> Unit = @Composable {
        androidx.tv.material3.Text(text = "Instagram")
    }

    internal val lambdaNeg257347306: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.volume_down_short),
            fontSize = 14.sp
        )
    }

    internal val lambdaNeg297414228: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.alerts_short),
            fontSize = 14.sp
        )
    }

    internal val lambdaNeg317655368: @Composable RowScope.() -> Unit = @Composable {
        // try_again also appears at 13.sp, at the default size and in plain form elsewhere in this
        // object. Each value is its own instance, so editing one affects only the callers that use
        // it.
        Text(
            text = stringResource(id = R.string.try_again),
            fontSize = 14.sp
        )
    }

    internal val lambdaNeg378232557: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.radio_clock_activate),
            fontSize = 14.sp
        )
    }

    internal val lambdaNeg445649498: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.try_again))
    }

    /**
     * The back label is repeated across several values with identical content. Merging them would
     * make every caller share the same instance, and any later change would then reach all of
     * them.
     */
    internal val lambdaNeg525730340: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val lambdaNeg655607089: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val lambdaNeg742434338: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.back))
    }

    internal val lambdaNeg822220339: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.today_short),
            fontSize = 14.sp
        )
    }

    internal val lambdaNeg866235669: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.close))
    }

    internal val lambdaNeg954691068: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.try_again)
        )
    }
}
