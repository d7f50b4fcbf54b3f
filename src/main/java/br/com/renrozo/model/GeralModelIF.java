/*
 * Contract for serializable models that read and write a Long id and an external id.
 */
package br.com.renrozo.model;

import java.io.Serializable;

public interface GeralModelIF extends Serializable {

	public Long getId();

	public void setId(Long id);

	public Long getIdExterno();

	public void setIdExterno(Long idExterno);
}
