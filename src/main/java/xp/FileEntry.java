/*
 * Opens the file at a path as a FileInputStream and carries an int type that whoever reads it
 * fills in. The caller must close the stream.
 */
package xp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * A stored file opened for reading, with the kind of entry its reader gave it.
 */
public class FileEntry extends FileInputStream {
    public int type;

    public FileEntry(String path) throws FileNotFoundException {
        super(path);
    }
}
