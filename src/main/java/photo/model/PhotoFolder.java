/*
 * Named photo folder with a fixed cover image and a photo list that starts empty.
 */
package photo.model;

import java.util.ArrayList;

public final class PhotoFolder
{
	public final String name;

	public final PhotoImage cover;
	public final ArrayList photos;

	public PhotoFolder( String name , PhotoImage cover )
	{
		this.name = name;
		this.cover = cover;
		photos = new ArrayList<>();
	}

}
