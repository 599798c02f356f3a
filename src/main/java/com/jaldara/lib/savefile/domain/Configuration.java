/*
 * Holds the six attribute objects of a save file's configuration, each marked @Datable.
 * ConfigurationCreatorImpl builds one by calling all six setters.
 */
package com.jaldara.lib.savefile.domain;

import com.jaldara.lib.savefile.domain.attrs.Author;
import com.jaldara.lib.savefile.domain.attrs.EnvAttribute;
import com.jaldara.lib.savefile.domain.attrs.FileAttribute;
import com.jaldara.lib.savefile.domain.attrs.GameAttribute;
import com.jaldara.lib.savefile.domain.attrs.GeneralAttribute;
import com.jaldara.lib.savefile.domain.attrs.ProguardAttribute;
import com.jaldara.lib.savefile.factory.Datable;

import java.util.Map;

/**
 * The configuration stored inside a save file: each attribute is kept by a DatableFactory, the
 * name map of the proguard attribute in a table of its own.
 */
public class Configuration {

	@Datable
	private FileAttribute fileAttribute;

	@Datable
	private GameAttribute gameAttribute;

	@Datable
	private Author author;

	@Datable
	private EnvAttribute envAttribute;

	@Datable
	private GeneralAttribute generalAttribute;

	/**
	 * The only annotation here with arguments. It names the attribute's proguardEntries field and
	 * gives Map as its type, matching the name map that ConfigurationCreatorImpl passes in as
	 * params.
	 */
	@Datable(fields = { "proguardEntries" }, dataType = { Map.class })
	private ProguardAttribute proguardAttribute;

	public FileAttribute getFileAttribute() {
		return fileAttribute;
	}

	public void setFileAttribute(FileAttribute fileAttribute) {
		this.fileAttribute = fileAttribute;
	}

	public GameAttribute getGameAttribute() {
		return gameAttribute;
	}

	public void setGameAttribute(GameAttribute gameAttribute) {
		this.gameAttribute = gameAttribute;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public EnvAttribute getEnvAttribute() {
		return envAttribute;
	}

	public void setEnvAttribute(EnvAttribute envAttribute) {
		this.envAttribute = envAttribute;
	}

	public void setGeneralAttribute(GeneralAttribute generalAttribute) {
		this.generalAttribute = generalAttribute;
	}

	public ProguardAttribute getProguardAttribute() {
		return proguardAttribute;
	}

	public void setProguardAttribute(ProguardAttribute proguardAttribute) {
		this.proguardAttribute = proguardAttribute;
	}
}
