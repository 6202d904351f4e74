/*
 * Holds a name, a photo and an index, all set once at construction.
 */
package photo.model;

public final class PhotoSelection
{
	public final String name;
	public final PhotoImage image;

	public final int index;

	public PhotoSelection( String name , PhotoImage image , int index )
	{
		this.name = name;
		this.image = image;
		this.index = index;
	}
}
