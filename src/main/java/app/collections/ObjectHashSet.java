/*
 * Stores distinct keys in an open-addressing table of power-of-two size, probing linearly from a
 * mixed hash. When count reaches three quarters of capacity, add doubles the table and reinserts
 * each key. removeAt deletes by shifting later keys back so no gap is left inside a probe run.
 */
package app.collections;

public final class ObjectHashSet<T> {
   public int count;
   public int mask;
   public int threshold;
   public T[] table;


   public ObjectHashSet() {
      // 1 << (32 - 28) gives a capacity of 16, so mask is 15 and threshold is 12.
      int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);

      this.mask = capacity - 1;
      this.threshold = (int) (0.75F * (float) capacity);
      this.table = (T[]) new Object[capacity];
   }

   public final void add(Object key) {
      T[] table = this.table;
      int mask = this.mask;
      // The hash is multiplied by a fixed odd constant, and its upper half is folded into the
      // lower half before masking; a null key throws here.
      int idx = key.hashCode() * -1640531527;
      idx = (idx ^ idx >>> 16) & mask;
      T item = table[idx];
      // Linear probing until a free slot or an equal key is found.
      search:
      if (item != null) {
         if (item.equals(key)) {
            return;
         }

         while (true) {
            idx = (idx + 1) & mask;
            item = table[idx];
            if (item == null) {
               break search;
            }

            if (item.equals(key)) {
               return;
            }
         }
      }

      table[idx] = (T) key;
      idx = this.count + 1;
      this.count = idx;
      // For example, the 12th key in a 16-slot table grows it to 32 slots with threshold 24.
      if (idx >= this.threshold) {
         // Grow to twice the size and rehash every stored key.
         T[] oldTable = this.table;
         int tk = oldTable.length;
         int size = tk << 1;
         mask = size - 1;
         Object[] newTable = new Object[size];
         idx = this.count;

         // Runs once per stored key and scans the old table from its end, skipping empty slots; no
         // equality check is needed because the keys are already distinct.
         for (int i = idx; i-- != 0; ) {
            do {
               --tk;
               key = oldTable[tk];
            }


            while (key == null);

            idx = key.hashCode() * -1640531527;
            idx = (idx ^ idx >>> 16) & mask;
            item = (T) newTable[idx];
            if (item != null) {
               do {
                  idx = (idx + 1) & mask;
                  item = (T) newTable[idx];
               }
               while (item != null);
            }

            newTable[idx] = oldTable[tk];
         }

         this.mask = mask;
         this.threshold = (int) (size * 0.75F);
         this.table = (T[]) newTable;
      }
   }

   // Clears the slot and shifts following keys of the probe chain back into it.
   public final void removeAt(int sk, int mask, Object[] set) {
      --this.count;

      while (true) {
         int next = sk + 1;
         while (true) {
            next &= mask;
            Object key = set[next];
            if (key == null) {
               set[sk] = null;
               return;
            }

            int hash = key.hashCode() * -1640531527;
            int idx = (hash ^ hash >>> 16) & mask;
            // A key moves into the freed slot only when its home slot lies cyclically outside (sk,
            // next]; for example, with sk 3 and next 4, home 3 moves the key, while home 4 leaves
            // it in place.
            if (sk <= next ? sk >= idx || idx > next : sk >= idx && idx > next) {
               set[sk] = key;
               sk = next;
               break;
            }

            next++;
         }
      }
   }
}
