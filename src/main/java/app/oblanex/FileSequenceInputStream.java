/*
 * Reads an enumeration of File objects as one continuous stream. It opens one file at a time and
 * closes it before moving to the next. currentStream is null once the enumeration is exhausted,
 * and both read methods report that as -1.
 */
package app.oblanex;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class FileSequenceInputStream extends InputStream {
   public final Enumeration files;
   @Nullable
   public FileInputStream currentStream;

   public FileSequenceInputStream(Enumeration files) throws IOException {
      this.files = files;
      // The first file is opened eagerly, so a missing file fails at construction; an empty
      // enumeration gives a stream that is already at its end.
      this.openNext();
   }

   public final void openNext() throws IOException {
      if (currentStream != null) {
         this.currentStream.close();
      }

      if (files.hasMoreElements()) {
         currentStream = new FileInputStream((File)files.nextElement());
      } else {
         currentStream = null;
      }

   }

   @Override
   public final void close() throws IOException {
      super.close();
      if (currentStream != null) {
         this.currentStream.close();
         currentStream = null;
      }

   }

   @Override
   public final int read() throws IOException {
      int data;
      do {
         if (currentStream == null) {
            return -1;
         }

         data = currentStream.read();
         // End of one file moves on to the next instead of returning, so empty files are skipped.
         // Only -1 from the last file ends the loop.
         if (data == -1) {
            openNext();
         }
      } while(data == -1);

      return data;
   }

   @Override
   public final int read(byte[] bytes, int offset, int length) throws IOException {
      if (currentStream == null) {
         return -1;
      } else {
         // This is a null check that throws NullPointerException for a null array.
         bytes.getClass();
         if (offset >= 0 && length >= 0 && length <= bytes.length - offset) {
            if (length == 0) {
               return 0;
            } else {
               while(true) {
                  int bytesRead = currentStream.read(bytes, offset, length);
                  // A read never spans two files, so it may return fewer than length bytes even
                  // when later files hold more.
                  if (bytesRead > 0) {
                     return bytesRead;
                  }

                  openNext();
                  if (currentStream == null) {
                     return -1;
                  }
               }
            }
         } else {
            throw new IndexOutOfBoundsException();
         }
      }
   }
}
