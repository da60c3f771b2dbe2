// Stand-in for the KR region module's Naver Game callback (not part of this TW build): declaration only. Unlike
// the rest of that module it stays on the run-time class path: FeatureTemplate implements it in an inner
// class, and the JVM (unlike Android's verifier) refuses to link FeatureTemplate without it. KrEntrance
// itself stays absent, so every KR call still ends in NoClassDefFoundError.
package com.dalvevo.kr.navergame.callback;

public interface NaverGameHomeCallback {
    void onCallMenuCode(String menuCode);
}
