/*
 * Type that is both an Observable source and a ScanResult2 receiver, so a subject can accept
 * events and emit them.
 */
package rx.subject;

import reactive.Observable;
import reactive.ScanResult2;

public abstract class SubjectBase<T> extends Observable<T> implements ScanResult2<T> {

}
