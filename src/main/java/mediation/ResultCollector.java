/*
 * Implements Producer by scanning every PackSession in a SessionRegistry against a list of pack
 * names; the result is a HashMap from name to PackSession, empty when nothing matches. Both inputs
 * are kept as Object fields and cast back inside produce.
 */
package mediation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oblanex.PackSession;
import oblanex.Producer;
import oblanex.SessionRegistry;

public final class ResultCollector implements Producer{

	public final Object registry;
	public final Object packNames;

	public ResultCollector(final SessionRegistry registry, final List packNames){
		this.registry = registry;
		this.packNames = packNames;
	}

	// Keeps, per requested pack name, the session with the highest id.
	@Override
	public final Object produce(){
		final SessionRegistry registry = (SessionRegistry)this.registry;
		final List packNames = (List)this.packNames;
		HashMap hashMap = new HashMap();
		Iterator iterator = registry.sessions.values().iterator();
		while(iterator.hasNext()){
			final PackSession item = (PackSession)iterator.next();
			String name = item.pack.name;
			// Sessions whose pack name is not in the list are skipped entirely.
			if(packNames.contains(name)){
				PackSession item2 = (PackSession)hashMap.get(name);
				// Starting at -1 means the first match for a name is stored whenever its sessionId
				// is 0 or more.
				int version = -1;
				if(item2 != null){
					version = item2.sessionId;
				}
				// Strict less-than keeps the earlier session on equal ids; e.g. ids 3, 7, 5 for
				// one name leave the session with id 7.
				if(version < item.sessionId){
					hashMap.put(name,item);
				}
			}
		}
		return hashMap;
	}
}
