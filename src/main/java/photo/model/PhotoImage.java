package photo.model;

import androidx.annotation.NonNull;

/**
 * Metadata for one photo. compressedSize and thumbnailPath (the compressed preview file) stay
 * mutable and are not set by the constructor.
 */
public final class PhotoImage
{
	public final String path;

	public final String folderPath;

	public final long size;

	public final long dateTaken;

	public final String title;

	public final int width;

	public final int height;

	public long compressedSize;

	public final String bucketId;

	public String thumbnailPath;

	public PhotoImage( String path , String folderPath , long size , String title , long dateTaken , String bucketId , int width , int height )
	{
		this.path = path;
		this.folderPath = folderPath;
		this.size = size;
		this.dateTaken = dateTaken;
		this.title = title;
		this.width = width;
		this.height = height;
		this.bucketId = bucketId;
	}

	/**
	 * Appends Object.toString, so the output ends with the class name and identity hash.
	 */
	@NonNull
	@Override
	public String toString()
	{
		return "PhotoImage{" +
				"title='" + title + '\'' +
				", width=" + width +
				", height=" + height +
				"} " + super.toString();
	}
}
