/*
 * Lists the two media kinds a playlist item can be: image or video.
 */
package app.prefetch

enum class MediaType { IMAGE, VIDEO }
