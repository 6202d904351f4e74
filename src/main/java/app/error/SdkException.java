/*
 * A checked exception built from either a message or a wrapped cause.
 */
package app.error;

public final class SdkException extends Exception {
   private static final long serialVersionUID = 475022994858770424L;

   public SdkException(String message) {
      super(message);
   }

   public SdkException(Throwable cause) {
      super(cause);
   }
}
