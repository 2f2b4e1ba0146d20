// Stand-in for androidx.tv:tv-material, which no registry reachable here serves: only the
// members this app calls, handed on to androidx.compose.material3.
package androidx.tv.material3

/** Marks TV Material APIs that callers opt in to with `@OptIn(ExperimentalTvMaterial3Api::class)`. */
@RequiresOptIn(message = "This TV Material API is experimental.", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvMaterial3Api
