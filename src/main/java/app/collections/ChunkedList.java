/*
 * Appends items into a chain of five-slot arrays that starts at head; four slots of each array
 * hold items, and tail is the array being filled.
 */
package app.collections;

public final class ChunkedList<T> {
   public final Object[] head = new Object[5];
   public Object[] tail;
   /**
    * Counts only the items in tail, for example: the fifth add starts a new chunk and sets this to
    * 1.
    */
   public int size;

   public final void add(T item) {
      int idx = this.size;
      Object[] headptk;
      // Slot 4 of a full chunk links to the next chunk.
      if (idx == 4) {
         headptk = new Object[5];
         this.tail[4] = headptk;
         this.tail = headptk;
         idx = 0;
      } else {
         headptk = this.tail;
      }

      headptk[idx] = item;
      this.size = idx + 1;
   }

   public ChunkedList() {
      this.tail = this.head;
   }
}
