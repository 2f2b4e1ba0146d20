// Stand-in for androidx.tv:tv-material, which no registry reachable here serves: only the
// members this app calls, handed on to androidx.compose.material3 (whose Button shows focus with
// its own focused state layer).
package androidx.tv.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

typealias ButtonColors = androidx.compose.material3.ButtonColors

object ButtonDefaults {
    /** Colours of an enabled [Button]; an unspecified colour keeps the material3 theme's default. */
    @Composable
    fun colors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
    ): ButtonColors = androidx.compose.material3.ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.colors(),
    content: @Composable RowScope.() -> Unit,
) {
    // Focus shows only material3's state layer here, while the TV library's Button also scales up
    // and switches to its focused colours.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    ) {
        // A Text without a colour takes the button's content colour.
        CompositionLocalProvider(LocalTvContentColor provides LocalContentColor.current) {
            content()
        }
    }
}
