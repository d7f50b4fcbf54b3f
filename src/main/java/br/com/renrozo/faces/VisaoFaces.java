/*
 * View-scoped JSF bean for maintaining views (VisaoModel) together with their fields and
 * parameters. It also publishes views to external origins addressed by JNDI name, clones them and
 * stores their uploaded report templates. It shares state through the session: clearFields opens
 * the record whose id is stored under visaoId. posDetail stores the loaded view and the flagGeral
 * flag under visao and flagGeral, then resets the campoRenrozoFaces and parametroRenrozoFaces
 * beans. publicar copies a view with its fields and parameters to each selected origin,
 * translating ids between the general base and that origin through idExterno.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.CampoDAO;
import br.com.renrozo.dao.CategoriaDAO;
import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.CrudDAO;
import br.com.renrozo.dao.CrudGeralDAO;
import br.com.renrozo.dao.ModeloJasperDAO;
import br.com.renrozo.dao.ParametroDAO;
import br.com.renrozo.dao.VisaoDAO;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.ModeloJasperModel;
import br.com.renrozo.model.OrigemModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.TipoConexaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.ConstantesRenrozo;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.util.TSFacesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.model.SelectItem;

import org.primefaces.event.FileUploadEvent;

@ViewScoped
@ManagedBean(name = "visaoRenrozoFaces")
public final class VisaoFaces extends CrudGeralFaces<VisaoModel> {

	private List<SelectItem> comboConexao;

	private List<SelectItem> comboCategoria;

	private List<SelectItem> comboCategoriaPesquisa;

	private List<SelectItem> comboModelJasper;

	private CategoriaModel categoriaModel;

	/**
	 * Returned by both getCrudDAO and getCrudGeralDAO, so inherited plain and general CRUD calls
	 * use this one instance.
	 */
	private VisaoDAO visaoDAO = new VisaoDAO();

	private CampoDAO campoDAO;

	private ParametroDAO parametroDAO;

	private ConexaoDAO conexaoDAO = new ConexaoDAO();

	private CategoriaDAO categoriaDAO = new CategoriaDAO();

	private ModeloJasperDAO modeloJasperDAO = new ModeloJasperDAO();

	/**
	 * Views that failed to publish at some origin. Emptied at the start of publicarTodos and by
	 * clearFields, so it gathers the failures of a whole run.
	 */
	private List<VisaoModel> visoesNaoPublicadas;

	public VisaoFaces() {

		this.campoDAO = new CampoDAO();
		this.parametroDAO = new ParametroDAO();
		this.categoriaModel = new CategoriaModel();
		this.clearFields();
	}

	protected void clearFields() {

		// Removed first so a reset never leaves the previously shown view in the session.
		TSFacesUtil.removeObjectInSession("visao");

		Long visaoId = (Long) TSFacesUtil.getObjectInSession("visaoId");

		crudModel = new VisaoModel();

		// When the session holds an id under visaoId, that record is loaded through detail and the
		// key is removed, so the next reset starts a blank record.
		if (!TSUtil.isEmpty(visaoId)) {
			crudModel.setId(visaoId);
			super.detail();
			TSFacesUtil.removeObjectInSession("visaoId");
		} else {

			// Empty nested models give form bindings objects to read; new views default to the
			// direct type and to active.
			crudModel.setConexaoModel(new ConexaoModel());
			crudModel.setCategoriaModel(new CategoriaModel());
			crudModel.setModeloJasperModel(new ModeloJasperModel());
			crudModel.setTipoVisao(ConstantesRenrozo.TIPO_DIRETA);
			crudModel.setFlagAtivo(true);
		}

		crudPesquisaModel = new VisaoModel();
		crudPesquisaModel.setConexaoModel(new ConexaoModel());
		crudPesquisaModel.setCategoriaModel(new CategoriaModel());
		crudPesquisaModel.setModeloJasperModel(new ModeloJasperModel());
		crudPesquisaModel.setFlagAtivo(true);

		this.visoesNaoPublicadas = new ArrayList<VisaoModel>();
		// Connection combo: id as value, descricao as label; the Jasper model combo below is built
		// the same way.
		this.comboConexao = super.initCombo(
				this.conexaoDAO.pesquisar(new ConexaoModel(new TipoConexaoModel(), true)), "id", "descricao");

		this.comboModelJasper = super.initCombo(
				modeloJasperDAO.pesquisar(new ModeloJasperModel(true)), "id", "descricao");

	}

	/**
	 * Lists every view with an empty filter and publishes each in turn. crudModel is replaced by
	 * each item and ends as the last one, so the form shows the last view after the run; null
	 * keeps the current page.
	 */
	public String publicarTodos() {
		VisaoModel model = new VisaoModel();
		model.setConexaoModel(new ConexaoModel());
		model.setCategoriaModel(new CategoriaModel());
		visoesNaoPublicadas.clear();
		for (VisaoModel item : this.visaoDAO.pesquisar(model)) {
			crudModel = item;
			super.detail();
			this.publicar();
		}
		return null;
	}

	public String publicar() {

		// Works on the record read back through obter; its fields and parameters are loaded once
		// and reused for every origin.
		VisaoModel model = this.visaoDAO.obter(crudModel);

		List<CampoModel> campos = this.campoDAO.pesquisar(new CampoModel(model));
		List<ParametroModel> parametros = this.parametroDAO.pesquisar(new ParametroModel(model));

		List<OrigemModel> origens = UtilitarioRenrozo.getOrigens();

		boolean sucesso = true;

		for (OrigemModel origem : origens) {
			if (origem.getFlagSelecionado()) {

				// An origin's copy is found by the general id stored there as its external id.
				VisaoModel visaoExistente = visaoDAO.obterPorIdExterno(model.getId(), origem.getJndi());

				try {
					if (TSUtil.isEmpty(visaoExistente)) {

						// Insert branch: the general id is kept in idExterno before the category
						// is translated to the origin's id. For example, general category 3 whose
						// origin copy has id 8 is sent as 8 with idExterno 3.
						model.setIdExterno(model.getId());

						CategoriaModel categoriaOrigem = this.categoriaDAO.obterPorIdExterno(
								model.getCategoriaModel().getId(), origem.getJndi());

						if (TSUtil.isEmpty(categoriaOrigem)) {
							super.addErrorMessage("A categoria " + model.getCategoriaModel().getDescricao()
									+ " não existe na origem " + origem.getDescricao());
							// The exception is caught below, so a missing category also records
							// the view as unpublished and adds the generic origin error.
							throw new TSApplicationException("A categoria " + model.getCategoriaModel().getDescricao()
									+ " não existe na origem " + origem.getDescricao());
						}

						model.getCategoriaModel().setIdExterno(model.getCategoriaModel().getId());
						model.getCategoriaModel().setId(categoriaOrigem.getId());

						// The view is inserted before its children so they can be linked to it;
						// each child keeps its general id as idExterno.
						this.visaoDAO.inserir(model, origem.getJndi());

						for (ParametroModel parametro : parametros) {
							parametro.setVisaoModel(model);
							parametro.setIdExterno(parametro.getId());
						}

						for (CampoModel campo : campos) {
							campo.setVisaoModel(model);
							campo.setIdExterno(campo.getId());
						}

						this.parametroDAO.inserir(parametros, origem.getJndi());
						this.campoDAO.inserir(campos, origem.getJndi());
					} else {

						// Update branch: the view takes the origin copy's id, e.g. general 10
						// becomes 57 at that origin with idExterno 10. It is then altered, and its
						// fields and parameters at the origin are deleted and inserted again from
						// the general lists.
						model.setIdExterno(model.getId());
						model.setId(visaoExistente.getId());

						CategoriaModel categoriaOrigem = this.categoriaDAO.obterPorIdExterno(
								model.getCategoriaModel().getId(), origem.getJndi());

						if (TSUtil.isEmpty(categoriaOrigem)) {
							super.addErrorMessage("A categoria " + model.getCategoriaModel().getDescricao()
									+ " não existe na origem " + origem.getDescricao());
							throw new TSApplicationException("A categoria " + model.getCategoriaModel().getDescricao()
									+ " não existe na origem " + origem.getDescricao());
						}

						model.getCategoriaModel().setIdExterno(model.getCategoriaModel().getId());
						model.getCategoriaModel().setId(categoriaOrigem.getId());

						this.visaoDAO.alterar(model, origem.getJndi());
						this.campoDAO.excluirTodos(model, origem.getJndi());
						this.parametroDAO.excluirTodos(model, origem.getJndi());

						for (ParametroModel parametro : parametros) {
							parametro.setVisaoModel(model);
						}

						for (CampoModel campo : campos) {
							campo.setVisaoModel(model);
						}

						this.parametroDAO.inserir(parametros, origem.getJndi());
						this.campoDAO.inserir(campos, origem.getJndi());

					}
				} catch (Exception e) {
					// Any failure marks this view unpublished and suppresses the final success
					// message, but the loop goes on with the remaining origins.
					visoesNaoPublicadas.add(model);
					e.printStackTrace();
					super.addErrorMessage("Não foi possível cadastrar o registro na origem: " + origem.getDescricao());
					sucesso = false;
				} finally {
					// Restores the general ids in either branch, so the next origin starts from 10
					// and 3 again rather than from this origin's 57 and 8.
					model.setId(model.getIdExterno());
					// A missing category at this origin failed before the general category id was kept.
					if (!TSUtil.isEmpty(model.getCategoriaModel().getIdExterno())) {
						model.getCategoriaModel().setId(model.getCategoriaModel().getIdExterno());
					}
				}
			}
		}
		// Shown only if no selected origin failed, which includes the case where no origin is
		// selected at all.
		if (sucesso) {
			super.addInfoMessage("Operação realizada com sucesso");
		}
		return null;
	}

	public String clonar() {

		VisaoModel model = this.visaoDAO.obter(crudModel);
		// The copy gets the suffix, e.g. Vendas becomes Vendas (Cópia).
		model.setNome(model.getNome() + " (Cópia)");

		List<CampoModel> campos = this.campoDAO.pesquisar(new CampoModel(model));
		List<ParametroModel> parametros = this.parametroDAO.pesquisar(new ParametroModel(model));

		try {
			// Inserted without a JNDI name, unlike publicar. The view goes first; its parameters
			// and fields are then relinked to the inserted model and inserted.
			this.visaoDAO.inserir(model);

			for (ParametroModel parametro : parametros) {
				parametro.setVisaoModel(model);
			}

			for (CampoModel campo : campos) {
				campo.setVisaoModel(model);
			}

			this.parametroDAO.inserir(parametros);
			this.campoDAO.inserir(campos);
			super.addInfoMessage("Operação realizada com sucesso");

		} catch (TSApplicationException e) {
			// A DAO failure is passed to throwException, and the success message is skipped.
			super.throwException(e);
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Category options for the connection selected on the edit model, labelled by arvore.
	 * posDetail calls this so a loaded view shows its own connection's categories.
	 */
	public void atualizarCategoria() {
		this.comboCategoria = super.initCombo(this.categoriaDAO.pesquisar(new CategoriaModel(crudModel
				.getConexaoModel(), categoriaModel, true)), "id", "arvore");
	}

	/**
	 * Same list for the search form, keyed by the search model's connection.
	 */
	public void atualizarCategoriaPesquisa() {
		this.comboCategoriaPesquisa = super.initCombo(new CategoriaDAO().pesquisar(new CategoriaModel(crudPesquisaModel
				.getConexaoModel(), categoriaModel, true)), "id", "arvore");
	}

	protected void popularCamposAdicionais(VisaoModel model, String jndi) {
		// Replaces crudModel's connection and category with the records at the jndi origin whose
		// external id equals their current ids.
		crudModel.setConexaoModel(this.conexaoDAO.obterPorIdExterno(crudModel.getConexaoModel().getId(), jndi));
		crudModel.setCategoriaModel(this.categoriaDAO.obterPorIdExterno(crudModel.getCategoriaModel().getId(), jndi));
	}

	protected void posDetail() {

		TSFacesUtil.removeObjectInSession("visao");
		TSFacesUtil.removeObjectInSession("flagGeral");

		// The view and flag are stored before the two dependent beans are reset, so the values are
		// already in the session when those beans are next built.
		TSFacesUtil.addObjectInSession("visao", crudModel);
		TSFacesUtil.addObjectInSession("flagGeral", super.isFlagGeral());

		TSFacesUtil.resetManagedBean("campoRenrozoFaces");

		TSFacesUtil.resetManagedBean("parametroRenrozoFaces");

		this.atualizarCategoria();
	}

	public void handleFileUploadJrxml(FileUploadEvent event) {
		String nomeArquivo = event.getFile().getFileName();
		// keep only the base name so the upload cannot escape the report directory
		crudModel.setArquivo(nomeArquivo == null ? null : new File(nomeArquivo).getName());
		// The file name is set on crudModel before writing, so it stays set even when the write
		// fails and only an error message is shown.
		byte[] contents = event.getFile().getContents();

		// The target path is the report directory string joined to the base name;
		// try-with-resources closes the stream on success and on failure.
		try (FileOutputStream fileOutputStream = new FileOutputStream(UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil
				.getServletContext()) + crudModel.getArquivo())) {

			fileOutputStream.write(contents);

		} catch (Exception e) {
			TSFacesUtil.addErrorMessage("Ocorreu um erro ao manipular o arquivo");
			e.printStackTrace();
		}
	}

	public List<SelectItem> getComboCategoria() {
		return comboCategoria;
	}

	public void setComboCategoria(List<SelectItem> comboCategoria) {
		this.comboCategoria = comboCategoria;
	}

	public List<SelectItem> getComboConexao() {
		return comboConexao;
	}

	public void setComboConexao(List<SelectItem> comboConexao) {
		this.comboConexao = comboConexao;
	}

	public List<SelectItem> getComboCategoriaPesquisa() {
		return comboCategoriaPesquisa;
	}

	public void setComboCategoriaPesquisa(List<SelectItem> comboCategoriaPesquisa) {
		this.comboCategoriaPesquisa = comboCategoriaPesquisa;
	}

	public boolean isNaSessao() {
		// True once crudModel carries a non-empty id after tratarLong; false for a blank new view.
		return (!TSUtil.isEmpty(TSUtil.tratarLong(crudModel.getId())));
	}

	public List<SelectItem> getComboModelJasper() {
		return comboModelJasper;
	}

	public void setComboModelJasper(List<SelectItem> comboModelJasper) {
		this.comboModelJasper = comboModelJasper;
	}

	public List<VisaoModel> getVisoesNaoPublicadas() {
		return visoesNaoPublicadas;
	}

	public void setVisoesNaoPublicadas(List<VisaoModel> visoesNaoPublicadas) {
		this.visoesNaoPublicadas = visoesNaoPublicadas;
	}

	@Override
	protected CrudDAO<VisaoModel> getCrudDAO() {
		return this.visaoDAO;
	}

	@Override
	protected CrudGeralDAO<VisaoModel> getCrudGeralDAO() {
		return this.visaoDAO;
	}
}
