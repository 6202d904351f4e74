/*
 * Contract for keys compared by equals and hashCode and hashed by writing their identity into a
 * MessageDigest; CHARSET is the UTF-8 charset Options uses to turn option names into bytes.
 */
package imageengine;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key{
	Charset CHARSET = Charset.forName("UTF-8");

	@Override
	boolean equals(Object obj);

	@Override
	int hashCode();

	void updateDigest(@NonNull MessageDigest digest);
}
