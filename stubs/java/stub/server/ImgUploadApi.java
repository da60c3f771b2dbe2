/*
 * Part of the server stand-in (see GameServer): the image upload server's endpoint (ImgUploadModel):
 * keeps a picture sent as hex text for a known user and answers the address it gets.
 */
package stub.server;

import java.util.HashMap;
import java.util.Map;

final class ImgUploadApi {
    /** address -> picture bytes */
    static final Map<String, byte[]> IMAGES = new HashMap<>();

    private ImgUploadApi() {
    }

    static void register(GameServer s) {
        s.route("image_uploadByChar.shtml", c -> upload(s, c));
    }

    private static synchronized String upload(GameServer s, GameServer.Call c) {
        if (Accounts.byId(c.get("userid")) == null) {
            return GameServer.answer("1001", "user not found");
        }
        String hex = c.get("imgStr");
        if (hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
            return GameServer.answer("1002", "image is empty or not hex");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String url = s.url() + "img/" + c.get("group") + "/" + GameServer.md5(hex) + "." + c.get("suffix");
        IMAGES.put(url, bytes);
        return GameServer.answer("1000", "上傳成功", "imgUrl", url);
    }
}
