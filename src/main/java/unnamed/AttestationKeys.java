package unnamed;

import android.security.keystore.KeyGenParameterSpec;

import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

/** The device attestation key: an EC key in the Android key store whose certificate chain carries the challenge. */
public final class AttestationKeys {
    private AttestationKeys() {
    }

    /** Creates "velius-device-attest" for the challenge, in StrongBox when strongBox is set. */
    public static void generate(byte[] challenge, boolean strongBox) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        // 4 = KeyProperties.PURPOSE_SIGN
        generator.initialize(new KeyGenParameterSpec.Builder("velius-device-attest", 4)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests("SHA-256")
                .setAttestationChallenge(challenge)
                .setIsStrongBoxBacked(strongBox)
                .build());
        generator.generateKeyPair();
    }
}
