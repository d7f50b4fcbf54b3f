/*
 * Session-scoped CRUD screen for report templates. The constructor sets the DAO, resets the forms
 * and sets uploaderAtivo to 0. Three upload handlers each store the file's base name in the model.
 * Each writes the uploaded bytes under UtilitarioRenrozo.getCaminhoRelatorio and sets
 * uploaderAtivo back to 0. validaCampos requires a description, a height and the template file
 * name.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.ModeloJasperDAO;
import br.com.renrozo.model.ModeloJasperModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.util.TSFacesUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.primefaces.event.FileUploadEvent;

@SessionScoped
@ManagedBean(name = "modeloJasperFaces")
public final class ModeloJasperFaces extends CrudFaces<ModeloJasperModel> {
	
	/**
	 * Set to 0 at creation and after every upload. Other values come only from the setter.
	 */
	private int uploaderAtivo;

	public ModeloJasperFaces() {
		this.crudDAO = new ModeloJasperDAO();
		this.clearFields();
		this.setUploaderAtivo(0);
	}

	@Override
	protected void clearFields() {
		this.crudModel = new ModeloJasperModel();
		// New records and searches both start filtered to active templates.
		this.getCrudModel().setFlagAtivo(true);
		this.crudPesquisaModel = new ModeloJasperModel();
		this.getCrudPesquisaModel().setFlagAtivo(true);
		this.grid = new ArrayList<ModeloJasperModel>();
	}

	@Override
	protected boolean validaCampos() {
		// Sets a flag instead of returning early, so every missing field gets its own message in
		// one submit.
		boolean valido = true;

		if (TSUtil.isEmpty(UtilitarioRenrozo.tratarString(this.crudModel.getDescricao()))) {
			UtilitarioRenrozo.addErrorMessageObrigatorio("Descrição");
			valido = false;
		}
		
		if (TSUtil.isEmpty(UtilitarioRenrozo.tratarString(this.crudModel.getAltura()))) {
			UtilitarioRenrozo.addErrorMessageObrigatorio("Altura");
			valido = false;
		}
		
		// Arquivo is filled only by handleFileUploadJrxml, so the template must be uploaded before
		// saving.
		if (TSUtil.isEmpty(this.crudModel.getArquivo())) {
			UtilitarioRenrozo.addErrorMessageObrigatorio("Arquivo");
			valido = false;
		}

		return valido;
	}

	public void handleFileUploadJrxml(final FileUploadEvent event) throws FileNotFoundException, IOException {

		this.getCrudModel().setArquivo(extrairNomeArquivo(event.getFile().getFileName()));

		byte[] contentsJrxml = event.getFile().getContents();
		// FileOutputStream creates the file or truncates it, so a new upload with the same name
		// replaces the earlier one.
		FileOutputStream streamJrxml = new FileOutputStream(UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext())
				+ this.getCrudModel().getArquivo());
		streamJrxml.write(contentsJrxml);
		streamJrxml.close();
		
		this.uploaderAtivo = 0;
	}
	
	public void handleFileUploadImagem1(final FileUploadEvent event) throws FileNotFoundException, IOException {

		this.getCrudModel().setImagem1(extrairNomeArquivo(event.getFile().getFileName()));

		byte[] contentsImagem = event.getFile().getContents();
		FileOutputStream streamImagem = new FileOutputStream(UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext())
				+ this.getCrudModel().getImagem1());
		streamImagem.write(contentsImagem);
		streamImagem.close();
		
		this.uploaderAtivo = 0;
	}
	
	public void handleFileUploadImagem2(final FileUploadEvent event) throws FileNotFoundException, IOException {

		this.getCrudModel().setImagem2(extrairNomeArquivo(event.getFile().getFileName()));

		byte[] contentsImagem = event.getFile().getContents();
		FileOutputStream streamImagem = new FileOutputStream(UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext())
				+ this.getCrudModel().getImagem2());
		streamImagem.write(contentsImagem);
		streamImagem.close();
		
		this.uploaderAtivo = 0;
	}
	
	/**
	 * Keeps the text after the last '/' or '\\'. For "C:\\x\\a.jrxml", the last separator is at
	 * index 4, giving "a.jrxml". With no separator the index is -1, so the whole name is kept.
	 */
	private static String extrairNomeArquivo(final String nomeOriginal) {
		if (nomeOriginal == null) {
			return null;
		}
		int separador = Math.max(nomeOriginal.lastIndexOf('/'), nomeOriginal.lastIndexOf('\\'));
		return nomeOriginal.substring(separador + 1);
	}

	/**
	 * Returns the dashboard outcome without changing any state.
	 */
	public String atualizarUploader() {
		return "/adm/dashboard.xhtml";
	}
	
	@Override
	public ModeloJasperModel getCrudModel() {
		return this.crudModel;
	}

	@Override
	public ModeloJasperModel getCrudPesquisaModel() {
		return this.crudPesquisaModel;
	}

	public int getUploaderAtivo() {
		return uploaderAtivo;
	}

	public void setUploaderAtivo(int uploaderAtivo) {
		this.uploaderAtivo = uploaderAtivo;
	}
}
