package br.com.renrozo.model;

import java.io.Serializable;

/**
 *
 * Model de configurações
 */
public class ConfiguracaoRelatorioModel implements Serializable {

	/** Configura se os grupos devem quebrar de página ou não(Default false). */
	private boolean flagNovaPagina;

	public boolean isFlagNovaPagina() {
		// A primitive, so an unset value reads as false, never null.
		return flagNovaPagina;
	}

	public void setFlagNovaPagina(boolean flagNovaPagina) {
		this.flagNovaPagina = flagNovaPagina;
	}
}
