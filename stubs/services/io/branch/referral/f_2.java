// Stand-in for the deep-link service's error: it carries a message.
package io.branch.referral;

public class f_2 {
    private final String message;

    public f_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
