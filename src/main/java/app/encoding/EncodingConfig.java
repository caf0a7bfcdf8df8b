/*
 * Holds one shared charset resolved by name when the class loads, and resolves two more names
 * whose results are dropped; an unknown or unsupported name makes class loading fail.
 */
package app.encoding;

import java.nio.charset.Charset;

import n.NPStringFog;

public class EncodingConfig {
    public final static Charset charset = Charset.forName(NPStringFog.decode(new byte[]{}, "", 1.4067265E09F));

    static {
        // Looked up only; the results are not kept
        Charset.forName(NPStringFog.decode(new byte[]{}, "", -8.26016103E08));
        Charset.forName(NPStringFog.decode(new byte[]{}, "", 1.059330157E09));
    }
}
