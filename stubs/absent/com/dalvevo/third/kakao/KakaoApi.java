// Compile-only declaration of the SDK's Kakao wrapper module (com.dalvevo.third.kakao), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.kakao;

import android.content.Context;

public class KakaoApi {
    public static void init(Context context) { throw new UnsupportedOperationException(); }
    public static void login(Context context, KakaoCallback.EfunKakaoLoginCallback callback) { throw new UnsupportedOperationException(); }
    public static void share(Context context, String title, String desc, String imgUrl, KakaoCallback.EfunKakaoShareCallback callback) { throw new UnsupportedOperationException(); }
}
