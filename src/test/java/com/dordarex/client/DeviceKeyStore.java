/*
 * Provides a JCA provider named "AndroidKeyStore" with a KeyStore and an EC KeyPairGenerator, so
 * code that makes and reads device keys runs on the JVM. The generator creates a real secp256r1
 * pair and records it in the static entries map under the alias from its KeyGenParameterSpec,
 * together with a one-element chain holding an Attested certificate built from the public key and
 * the spec's attestation challenge. The Store only reads that map and deletes from it; its setters
 * throw, so generateKeyPair is the one way to add an entry. The map is static, so entries are
 * shared by every Store instance and outlive any one KeyStore object.
 */
package com.dordarex.client;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stands in for the device's Android Keystore (Robolectric has none): EC keys by alias, each with a one-certificate chain carrying its attestation challenge. */
final class DeviceKeyStore extends Provider {
    /**
     * Alias to a two-element array: index 0 the KeyPair, index 1 the Certificate[] chain; the
     * Store's casts rely on this layout.
     */
    static final Map<String, Object[]> entries = new ConcurrentHashMap<>();

    DeviceKeyStore() {
        // The name must be "AndroidKeyStore" for lookups by that provider name to reach it.
        super("AndroidKeyStore", "1.0", "Android Keystore stand-in");
        // The JCA creates these classes reflectively by name, which is why they are public static
        // nested classes with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Generator.class.getName());
    }

    /** The stand-in certificate: the public key and the challenge it was made for. */
    static final class Attested extends Certificate {
        final PublicKey key;
        final byte[] challenge;

        Attested(PublicKey key, byte[] challenge) {
            super("X.509");
            this.key = key;
            this.challenge = challenge;
        }

        @Override
        public byte[] getEncoded() {
            // The encoding is the public key's encoded bytes followed by the challenge; a 91-byte
            // P-256 key with a 16-byte challenge gives 107 bytes.
            byte[] k = key.getEncoded();
            byte[] out = java.util.Arrays.copyOf(k, k.length + challenge.length);
            System.arraycopy(challenge, 0, out, k.length, challenge.length);
            return out;
        }

        @Override
        public void verify(PublicKey publicKey) {
        }

        @Override
        public void verify(PublicKey publicKey, String provider) {
        }

        @Override
        public String toString() {
            return "Attested";
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // Only spec-based initialization is supported, since the alias and challenge come from
            // the KeyGenParameterSpec.
            throw new UnsupportedOperationException();
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Other spec types fail the cast; the spec must be set before generateKeyPair, which
            // reads it.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The pair comes from another installed provider's EC generator; only the alias
                // and challenge of the spec are used.
                KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
                ec.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = ec.generateKeyPair();
                // Generating again under an alias replaces its earlier pair and certificate.
                entries.put(spec.getKeystoreAlias(), new Object[]{pair, new Certificate[]{
                        new Attested(pair.getPublic(), spec.getAttestationChallenge())}});
                return pair;
            } catch (Exception e) {
                // Checked failures from the EC generator are rethrown unchecked, since
                // generateKeyPair declares none.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object[] e = entries.get(alias);
            // The password is ignored; an unknown alias gives null.
            return e == null ? null : ((KeyPair) e[0]).getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Object[] e = entries.get(alias);
            return e == null ? null : (Certificate[]) e[1];
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            // The first certificate is the Attested one, the only one in each chain.
            return chain == null ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Entries cannot be set through the store: callers can only generate, read and delete.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // An enumeration over the live key set of the shared map.
            return Collections.enumeration(entries.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Each stored alias is a key entry; none is a certificate-only entry.
            return entries.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
