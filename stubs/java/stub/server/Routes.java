/*
 * Part of the server stand-in (see GameServer): registers every endpoint group.
 */
package stub.server;

final class Routes {
    private Routes() {
    }

    static void registerAll(GameServer s) {
        // one line per endpoint group, e.g. StartApi.register(s);
        PlatformApi.register(s);
        GameApi.register(s);
        ActivityApi.register(s);
        ImgUploadApi.register(s);
        StartApi.register(s);
        PayApi.register(s);
        QrApi.register(s);
        LoginApi.register(s);
        DistributeApi.register(s);
        AdsApi.register(s);
        PhoneApi.register(s);
    }
}
