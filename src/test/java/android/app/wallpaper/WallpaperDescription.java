// Test shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
// method signatures, which SDK 35 lacks, so WallpaperManager can't load without it.
package android.app.wallpaper;

/**
 * Needs no members: its presence alone lets the signatures resolve.
 */
public final class WallpaperDescription
{
}
