package async;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a list to a consumer, either as a copy (mode 0) or transformed.
 */
public final class ListCopyRunnable implements Runnable {
	public final Consumer consumer;
	public final List items;
	public final int mode;

	public ListCopyRunnable(Consumer consumer, ArrayList items, int mode) {
		this.mode = mode;
		this.consumer = consumer;
		this.items = items;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				// Mode 0 passes a fresh copy, so the consumer cannot alter the list held by this
				// runnable.
				consumer.accept(new ArrayList<>(items));
				return;
		}
	}
}
