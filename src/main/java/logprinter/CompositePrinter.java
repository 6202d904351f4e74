/*
 * Fans one message out to several printers in array order. Every kind, not just 0, takes the same
 * loop.
 */
package logprinter;

/**
 * Several printers behind one. Kind 0 hands each message to every printer in turn.
 */
public final class CompositePrinter implements Printer {

    /**
     * Kept as the array passed in, so later changes to that array show up here.
     */
    private final Printer[] printers;
    private final int kind;

    public CompositePrinter(Printer[] printers, int kind) {
        this.printers = printers;
        this.kind = kind;
    }

    @Override
    public void println(int level, String tag, String msg) {
        switch (kind) {
            case 0:
            default:
                // A printer that throws ends the loop, so the printers after it miss that message.
                for (Printer printer : printers) {
                    printer.println(level, tag, msg);
                }
                break;
        }
    }
}
