/*
 * Named group of photos holding a list of folders and a set of selected items, both empty at
 * construction.
 */
package photo.model;

import java.util.ArrayList;
import java.util.HashSet;

public final class PhotoBucket
{
	public final String name;

	public final ArrayList folders;
	public final HashSet selected;

	public PhotoBucket( String name )
	{
		this.folders = new ArrayList<>();
		this.name = name;
		this.selected = new HashSet<>();
	}
}
