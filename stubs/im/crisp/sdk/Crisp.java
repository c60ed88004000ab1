// Stand-in for the unavailable library Crisp chat SDK (im.crisp.sdk): only the members this app calls.
// Java, because callers use both websiteId = x and setWebsiteId(x). No chat service is reached: the
// session data and outgoing messages are only kept here.
package im.crisp.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Crisp {

    private static Crisp instance;

    private String websiteId;
    private String tokenId;

    private Crisp() {
    }

    public static void initialize(Context context) {
        if (instance == null) instance = new Crisp();
    }

    public static Crisp getInstance() {
        return instance;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public static final class User {
        static String email, nickname, avatar, phone;

        private User() {
        }

        public static void setEmail(String email) {
            User.email = email;
        }

        public static void setNickname(String nickname) {
            User.nickname = nickname;
        }

        public static void setAvatar(String avatar) {
            User.avatar = avatar;
        }

        public static void setPhone(String phone) {
            User.phone = phone;
        }
    }

    public static final class Message {
        static final List<String[]> pending = new ArrayList<>();

        private Message() {
        }

        public static void send(String type, String content) {
            pending.add(new String[]{type, content});
        }
    }
}
