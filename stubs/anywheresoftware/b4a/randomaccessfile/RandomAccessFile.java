// Stand-in for the B4A RandomAccessFile library: objects are serialised and encrypted (AES, key made
// from the password) at a position of the file; another password fails to read them.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;

    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    private static Cipher cipher(int mode, String password, byte[] iv) throws GeneralSecurityException {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    /** Writes the IV, the length and the encrypted object at position. */
    public void WriteEncryptedObject(Object object, String password, long position)
            throws IOException, GeneralSecurityException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Java serialisation is used here, so the object and all it holds must be
            // Serializable; B4A writes its own format, limited to lists, maps, arrays, strings,
            // primitives and user types.
            out.writeObject(object);
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(bytes.toByteArray());
        file.seek(position);
        file.write(iv);
        file.writeInt(data.length);
        file.write(data);
        CurrentPosition = file.getFilePointer();
    }

    public Object ReadEncryptedObject(String password, long position)
            throws IOException, GeneralSecurityException, ClassNotFoundException {
        file.seek(position);
        byte[] iv = new byte[16];
        file.readFully(iv);
        byte[] data = new byte[file.readInt()];
        file.readFully(data);
        CurrentPosition = file.getFilePointer();
        byte[] plain = cipher(Cipher.DECRYPT_MODE, password, iv).doFinal(data);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
            return in.readObject();
        }
    }

    public void Close() throws IOException {
        file.close();
    }
}
