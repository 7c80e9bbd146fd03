/*
 * Wraps outgoing JSON bodies in an envelope with a "message" text and a "cypher" number, and
 * unwraps incoming envelopes. For outgoing bodies, encryptRequest asks encryptForScene for the
 * cypher configured for the scene. A value of 0 goes to wrapMessage, which tries the local AES
 * scheme (cypher 3) and falls back to plain text (cypher 0). Any other value is handed to
 * PangleEncryptManager for cypher 4, and the request headers are then tagged to match. For
 * incoming envelopes, decryptMessage reads the envelope and decryptByCypher dispatches on the
 * cypher number. Both directions record in the shared MediationConfig whether cypher 4 was used.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.embedapplog.PangleEncryptConstant;
import com.bytedance.sdk.component.embedapplog.PangleEncryptManager;
import com.bytedance.sdk.openadsdk.mediation.config.settings.EncryptConfigManager;
import com.bytedance.sdk.openadsdk.mediation.core.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.core.MediationConfigManager;
import com.bytedance.sdk.openadsdk.mediation.core.net.RequestHeaders;
import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public class EncryptUtils {
    /**
     * One SecureRandom shared by every key and IV made here; randomHex is its only reader.
     */
    private static Random random = new SecureRandom();

    public static JSONObject wrapMessage(JSONObject protocolMessage) {
        JSONObject result = new JSONObject();

        if (protocolMessage == null)
            return result;

        try {
            // The cypher 3 string carries its own key and IV, so the envelope needs only the
            // cypher number next to it.
            String cypherMessage = encryptCypher3(protocolMessage.toString());
            if (!TextUtils.isEmpty(cypherMessage)) {
                result.put("message", cypherMessage);
                result.put("cypher", 3);
            } else {
                // Plain fallback: a receiver seeing cypher 0 takes message as the JSON text
                // itself.
                result.put("message", protocolMessage.toString());
                result.put("cypher", 0); //fallback to 0 cypher
            }
        } catch (Throwable e) {
            // Any failure while encrypting or filling the envelope ends here; the body is then
            // sent unencrypted rather than dropped.
            ErrorReporter.report(e, "", "", "", 48);
            // fallback to 0 cypher
            try {
                result.put("message", protocolMessage.toString());
                result.put("cypher", 0); //fallback to 0 cypher
            } catch (Throwable ex) {
                // If even the plain write fails, result may be returned empty or only partly
                // filled.
                ErrorReporter.report(ex, "", "", "", 52);
                ex.getMessage();
            }
        }
        return result;
    }

    /**
     * Reverses encryptCypher3. Index 0 holds the cypher digit, 1..32 the 32-char key as sent,
     * 33..48 the 16-char IV, and the rest the ciphertext. Input shorter than 49 chars is returned
     * unchanged.
     */
    public static String decryptCypher3(String encodedMessage) {
        String result = encodedMessage;
        if (TextUtils.isEmpty(encodedMessage) || encodedMessage.length() < 49)
            return result;

        String encryptKey = encodedMessage.substring(1, 33);
        // The sent key is the AES key with its halves swapped, so swapping again restores it: with
        // 16-char halves k1 and k2, a sent "k2k1" becomes the AES key "k1k2".
        String decryptKey = rotateHalves(encryptKey, 32);
        String iv = encodedMessage.substring(33, 49);

        if (iv != null && decryptKey != null) {
            result = AesUtils.decrypt(encodedMessage.substring(49), iv, decryptKey);
        }
        return result;
    }

    /**
     * Turns 8 random bytes into hex and accepts the result only if it is exactly 16 chars long,
     * two per byte; otherwise returns null.
     */
    public static String generateIv() {
        String iv = randomHex(8);
        if (iv == null || iv.length() != 16)
            return null;
        return iv;
    }

    /**
     * Chooses the scheme per scene from EncryptConfigManager; scenes not listed keep cypher 0.
     */
    private static JSONObject encryptForScene(JSONObject protocolMessage,
                                              PangleEncryptConstant.CryptDataScene scene) {
        JSONObject result;
        int cypher = 0;
        if (scene == PangleEncryptConstant.CryptDataScene.M_CONFIG) {
            cypher = EncryptConfigManager.getInstance().getConfig().getConfigCypher();
        } else if (scene == PangleEncryptConstant.CryptDataScene.M_AD_REVIEW) {
            cypher = EncryptConfigManager.getInstance().getConfig().getAdReviewCypher();
        } else if (scene == PangleEncryptConstant.CryptDataScene.M_EXCHANGE) {
            cypher = EncryptConfigManager.getInstance().getConfig().getExchangeCypher();
        } else if (scene == PangleEncryptConstant.CryptDataScene.M_REWARD_VERIFY) {
            cypher = EncryptConfigManager.getInstance().getConfig().getRewardVerifyCypher();
        }
        // A cypher of 0 means the scene is not set for cypher 4, so the local wrap (cypher 3 or
        // plain) is used instead.
        if (cypher == 0) {
            result = wrapMessage(protocolMessage);
        } else {
            result = PangleEncryptManager.encryptType4(protocolMessage, new SceneCipherKeys(scene));
            // Records whether the returned envelope really says cypher 4; a null envelope or any
            // other value clears the flag.
            updateEncryptState(result);
        }
        return result;
    }

    /**
     * Builds "3" + key + IV + ciphertext. The output carries the key as generated, while AES uses
     * its half-swapped form, which decryptCypher3 rebuilds by swapping again. Null or empty input
     * is returned unchanged.
     */
    public static String encryptCypher3(String protocolMessage) {
        String result = protocolMessage;
        if (TextUtils.isEmpty(protocolMessage))
            return result;

        String encrytKey = generateKey();
        String decryptKey = rotateHalves(encrytKey, 32);
        String iv = generateIv();

        String cipher = null;
        // decryptKey is null when generateKey returned null, and generateIv may return null; in
        // either case no AES call is made.
        if (decryptKey != null && iv != null) {
            cipher = AesUtils.encrypt(protocolMessage, iv, decryptKey);
        }
        return "3" + encrytKey + iv + cipher;
    }

    private static void updateEncryptState(JSONObject message) {
        MediationConfig mediationConfig = MediationConfigManager.getInstance().getConfig();
        if (mediationConfig != null) {
            mediationConfig.setCypher4Used(message != null && message.optInt("cypher") == 4);
        }
    }

    /**
     * Turns 16 random bytes into a 32-char hex key, the length rotateHalves and decryptCypher3
     * expect; any other length yields null.
     */
    public static String generateKey() {
        String key = randomHex(16);
        if (key == null || key.length() != 32)
            return null;

        return key;
    }

    /**
     * Swaps the first and second halves of input, and returns null unless input is exactly lenght
     * chars long. With an odd length the first half is the shorter one: "abcde" with 5 gives
     * "cdeab".
     */
    public static String rotateHalves(String input, int lenght) {
        String result = null;
        if (input != null && input.length() == lenght) {
            int half = lenght / 2;
            result = input.substring(half, lenght) +
                    input.substring(0, half);
        }
        return result;
    }

    /**
     * Returns size random bytes from the shared SecureRandom as hex text, or null if generating or
     * converting them throws.
     */
    public static String randomHex(int size) {
        try {
            byte[] array = new byte[size];
            random.nextBytes(array);

            return HexUtils.bytesToHex(array);
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 155);
        }
        return null;
    }

    /**
     * Returns null for a null envelope, a missing cypher (read as -1) or a negative one, an empty
     * message, or a result that does not parse as JSON. Exceptions are reported, not thrown.
     */
    public static JSONObject decryptMessage(JSONObject protocolMessage,
                                            PangleEncryptConstant.CryptDataScene scene) {
        if (protocolMessage == null)
            return null;

        JSONObject jsonBody = null;
        try {
            int cypher = protocolMessage.optInt("cypher", -1);
            String message = protocolMessage.optString("message");

            if (cypher >= 0 && !TextUtils.isEmpty(message)) {
                String jsonBodyStr = decryptByCypher(cypher, message, scene);
                if (!TextUtils.isEmpty(jsonBodyStr)) {
                    jsonBody = new JSONObject(jsonBodyStr);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 182);
        }
        return jsonBody;
    }

    /**
     * Cypher 3 and 4 are decrypted; any other value, such as 0, returns message untouched for the
     * caller to parse as plain JSON.
     */
    private static String decryptByCypher(int cypher, String message,
                                          PangleEncryptConstant.CryptDataScene scene) {
        String jsonBodyStr = message;
        if (cypher == 3)
            jsonBodyStr = decryptCypher3(message);
        else if (cypher == 4) {
            Pair<Integer, String> result = PangleEncryptManager.decryptType4(message);
            // A successful cypher 4 decrypt marks cypher 4 as in use.
            if (result != null && result.second != null) {
                jsonBodyStr = result.second;
                MediationConfig mediationConfig = MediationConfigManager.getInstance().getConfig();
                if (mediationConfig != null) mediationConfig.setCypher4Used(true);
            } else {
                // On failure the error code is the pair's first value, or 0 when no pair came
                // back. The flag is cleared, the error is reported for this scene, and the
                // still-encrypted message is returned.
                int errorCode = result != null ? result.first : 0;
                MediationConfig mediationConfig = MediationConfigManager.getInstance().getConfig();
                if (mediationConfig != null) {
                    mediationConfig.setCypher4Used(false);
                    mediationConfig.reportDecryptError(2, scene, errorCode);
                }
            }
        }
        return jsonBodyStr;
    }

    /**
     * The returned envelope, not requestBody, is what should be sent; headers are set only when an
     * envelope exists.
     */
    public static JSONObject encryptRequest(JSONObject requestBody, RequestHeaders requestHeaders,
                                            PangleEncryptConstant.CryptDataScene scene) {
        JSONObject encryptForScene = encryptForScene(requestBody, scene);
        if (encryptForScene != null) {
            setEncryptHeaders(requestHeaders, encryptForScene);
        }
        return encryptForScene;
    }

    public static void setEncryptHeaders(RequestHeaders requestHeaders, JSONObject encryptedBody) {
        try {
            if (requestHeaders != null) {
                if (encryptedBody != null && encryptedBody.length() > 0) {
                    // Only cypher 4 bodies change the headers; cypher 0 and 3 envelopes leave
                    // requestHeaders as they are.
                    if (encryptedBody.optInt("cypher") == 4) {
                        requestHeaders.putHeader("", "4");
                        requestHeaders.putHeader("Content-Type", "application/json; charset=utf-8");
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 260);
        }
    }
}
