/*
 * Pairs an identifier string with a TokenType telling whether it is an email or a mobile phone
 * value; Gson maps them under the keys type and id.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("type")
    public TokenType type;
    @SerializedName("id")
    public String id;

    public String getId() {
        return id;
    }

    public TokenType getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(TokenType type) {
        this.type = type;
    }
}
