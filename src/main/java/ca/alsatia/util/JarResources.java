package ca.alsatia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * Reads single entries back from a jar file, such as the layout files and the icon that the
 * build puts at the root of the program's jar.
 */
public class JarResources {
    protected Logger log = Logger.getLogger(JarResources.class);

    private String jarFileName;

    /**
     * @param jarFileName the path of the jar to read from
     */
    public JarResources(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    /**
     * @param name the entry's name inside the jar
     * @return the entry's bytes, or null when the jar or the entry cannot be read
     */
    public byte[] getResource(String name) {
        try {
            ZipFile jar = new ZipFile(jarFileName);
            try {
                ZipEntry entry = jar.getEntry(name);
                if (null == entry) {
                    log.error("No " + name + " in " + jarFileName);
                    return null;
                }
                InputStream in = jar.getInputStream(entry);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                jar.close();
            }
        } catch (IOException e) {
            log.error("Cannot read " + jarFileName, e);
            return null;
        }
    }
}
