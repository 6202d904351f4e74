/*
 * Declares element matching plus a nested node form; the implicitly static final instance is
 * filled from ComparatorProvider.Companion.DEFAULT when the interface initializes.
 */
package app.comparison;

import model.Element;
import model.Node;

public interface ObjectComparator {
   static BaseAction createInstance() {
      return ComparatorProvider.Companion.DEFAULT;
   }


   BaseAction instance = createInstance();

   static interface NodeComparator {
      boolean matches(Node first, Node second);
   }

   boolean matches(Element first, Element second);
}
