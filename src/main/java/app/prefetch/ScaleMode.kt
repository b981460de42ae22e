package app.prefetch

/** How an item fills the screen: CONTAIN fits it whole, COVER fills and crops. */
enum class ScaleMode { CONTAIN, COVER }
