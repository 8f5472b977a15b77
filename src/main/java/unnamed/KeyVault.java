/*
 * Hands out the one AES key kept under ALIAS. The first call creates it in the Android Keystore,
 * and later calls load the same entry. The method is synchronized, so concurrent first calls
 * cannot both generate a key.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** The AES key behind secure:encrypt and secure:decrypt, kept in the Android Keystore. */
public final class KeyVault {
    /**
     * The alias names the stored entry; if it changes, data encrypted under the old entry can no
     * longer be decrypted through this method.
     */
    public static final String ALIAS = "velius-secure";

    public static synchronized SecretKey getSecretKey() throws KeyStoreException, CertificateException, IOException,
            NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded before use, and it takes no stream or
        // password.
        store.load(null);
        // Keystore entries have no password, hence null; a null result means no key exists yet.
        SecretKey key = (SecretKey) store.getKey(ALIAS, null);
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is limited to GCM with no padding, for encrypt and decrypt, with 256 bits; the
        // Keystore refuses a Cipher set up with any other mode or padding for this key.
        generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
