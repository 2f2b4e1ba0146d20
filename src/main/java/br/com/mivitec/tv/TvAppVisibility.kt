package br.com.mivitec.tv

/** Whether TvActivity is started (on screen); TvRadioClockReceiver reads it. */
internal object TvAppVisibility {
    @Volatile
    private var visible = false

    fun isVisible(): Boolean = visible

    fun update(started: Boolean) {
        visible = started
    }
}
