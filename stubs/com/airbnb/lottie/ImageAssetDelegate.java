// Stand-in for Lottie's ImageAssetDelegate (library not served here); the app only stores it.
package com.airbnb.lottie;

public interface ImageAssetDelegate {
}
