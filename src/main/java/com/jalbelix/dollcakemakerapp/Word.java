package com.jalbelix.dollcakemakerapp;

/**
 * One recipe row. Every field is a String because DetaiPage reads them back as string extras;
 * is_fav is "1" or "0" and image is an asset path.
 */
public class Word {
	private String id, name, step, ingridents, is_fav, image;

	/**
	 * Argument order follows SELECT_CAKE's columns: id, name, step, ingridents, is_fav, image.
	 */
	public Word(String id, String name, String step, String ingridents,
			String is_fav, String image) {
		this.id = id;
		this.name = name;
		this.step = step;
		this.ingridents = ingridents;
		this.is_fav = is_fav;
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStep() {
		return step;
	}

	public String getIngridents() {
		return ingridents;
	}

	public String getIs_fav() {
		return is_fav;
	}

	public String getImage() {
		return image;
	}
}
