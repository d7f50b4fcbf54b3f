/*
 * Backs a report dashboard for one session. It loads the database connections the logged user may
 * use, or a single connection for the group when the "flagAcessoJar" session attribute is set, and
 * builds a tree of categories and report views for each one. Selecting a view node makes its
 * connection current, loads the view's active parameters and fills their pick lists and defaults.
 * imprimir, exportarExcel and agruparRelatorio all read conexaoModel.getVisaoModel(), so a view
 * must be selected before they run. posicaoAtual numbers the reports opened in the current
 * connection's list.
 */
package br.com.renrozo.faces;

import br.com.renrozo.business.ConsultaBusiness;
import br.com.renrozo.dao.CampoDAO;
import br.com.renrozo.dao.CategoriaDAO;
import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.GrupoDAO;
import br.com.renrozo.dao.ParametroDAO;
import br.com.renrozo.dao.VisaoDAO;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.ConfiguracaoRelatorioModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.LovModel;
import br.com.renrozo.model.MenuModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.RelatorioExibicaoModel;
import br.com.renrozo.model.TipoConexaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.ConnectionFactory;
import br.com.renrozo.util.ConstantesRenrozo;
import br.com.renrozo.util.JasperUtil;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.exception.TSSystemException;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.faces.TSMainFaces;
import br.com.topsys.web.util.TSFacesUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;

import org.primefaces.context.RequestContext;
import org.primefaces.event.NodeSelectEvent;
import org.primefaces.event.TabCloseEvent;
import org.primefaces.event.TransferEvent;
import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.DualListModel;
import org.primefaces.model.TreeNode;

/**
 * Session scope keeps the connections, their trees and the opened reports across requests for one
 * user. The constructor runs clearFields once per session, and limpar runs it again.
 */
@SuppressWarnings("serial")
@SessionScoped
@ManagedBean(name = "consultaRenrozoFaces")
public class ConsultaFaces extends TSMainFaces {

	/**
	 * Each entry carries its own category tree and its own list of opened reports.
	 */
	private List<ConexaoModel> conexoes;
	/**
	 * Current connection. Its visaoModel is the selected view, and its relatorios list holds the
	 * reports opened from it, each identified by its posicao.
	 */
	private ConexaoModel conexaoModel;
	/**
	 * Counter of reports opened since the last reset. It is incremented before use, so the first
	 * report gets position 1.
	 */
	private Integer posicaoAtual;
	private CampoDAO campoDAO = new CampoDAO();
	/**
	 * Report whose grouping and ordering are being edited in the page. agruparRelatorio swaps it
	 * for the matching instance held in the connection's list.
	 */
	private RelatorioExibicaoModel relatorioExibicaoModel;
	/**
	 * Field chosen in the page for addOrdenacao or delOrdenacao. It is reset to an empty model
	 * after each of them.
	 */
	private CampoModel campoModel;
	private Integer tabIndex;
	/**
	 * Optional text filter passed to the category and view searches whenever the trees are
	 * rebuilt.
	 */
	private String descricaoRelatorio;

	public ConsultaFaces() {
		clearFields();
	}

	/**
	 * Resets the bean. With no group and no user logged in, the group is looked up from the
	 * external id stored in the session under "grupoRenrozoId" and stored as "grupoRenrozo".
	 */
	@Override
	protected final void clearFields() {

		/*
		 * define o grupo na sessão quando acessado pelo jar
		 */
		if (TSUtil.isEmpty(UtilitarioRenrozo.getGrupoLogado()) && TSUtil.isEmpty(UtilitarioRenrozo.getUsuarioLogado())) {

			Long codigoGrupo = (Long) TSFacesUtil.getObjectInSession("grupoRenrozoId");
			GrupoModel grupo = new GrupoDAO().obterPorIdExterno(codigoGrupo);

			// When no group matches, the method returns here and none of the fields below are
			// reset, so on the first call they stay null.
			if (TSUtil.isEmpty(grupo)) {
				return;
			}

			super.addObjectInSession("grupoRenrozo", grupo);
		}

		// The presence of "flagAcessoJar" chooses between user mode, with every connection the
		// user may see, and group mode, with the one connection tied to the group.
		if (TSUtil.isEmpty(TSFacesUtil.getObjectInSession("flagAcessoJar"))) {

			/*
			 * usuário
			 */
			conexoes = new ConexaoDAO().pesquisarPorUsuario(UtilitarioRenrozo.getUsuarioLogado());

		} else {

			/*
			 * grupo
			 */
			conexaoModel = new ConexaoDAO().obterPorGrupoAcessoJar(UtilitarioRenrozo.getGrupoLogado());
			// The group's entry takes the id of its linked connection, so later lookups by id use
			// that connection.
			conexaoModel.setId(conexaoModel.getConexaoVinculadaModel().getId());
			conexaoModel.setRelatorios(new ArrayList<RelatorioExibicaoModel>());

			conexoes = new ArrayList<ConexaoModel>();
			conexoes.add(conexaoModel);
		}

		// The first connection becomes current with an empty report list, then a tree is built for
		// every connection.
		if (!TSUtil.isEmpty(conexoes)) {

			conexaoModel = conexoes.get(0);
			conexaoModel.setRelatorios(new ArrayList<RelatorioExibicaoModel>());

			carregaArvoreConexao();
		}

		campoModel = new CampoModel();

		new ConexaoModel(Boolean.TRUE).setTipoConexaoModel(new TipoConexaoModel());

		posicaoAtual = 0;

		// Empty report model with empty lists, so pages bound to it can render before any report
		// is opened.
		relatorioExibicaoModel = new RelatorioExibicaoModel();
		relatorioExibicaoModel.setConfiguracaoRelatorioModel(new ConfiguracaoRelatorioModel());
		relatorioExibicaoModel.setCamposAgrupamento(new DualListModel<CampoModel>(new ArrayList<CampoModel>(),
				new ArrayList<CampoModel>()));
		relatorioExibicaoModel.setCamposOrdenacao(new ArrayList<CampoModel>());
	}

	/**
	 * Loads the selected view's parameters into a map. When carregarParametros returns false, it
	 * goes back to the dashboard and opens nothing. Otherwise it appends a new report with the
	 * next position and sends the browser to /executarConsulta with that position through
	 * JavaScript. It returns null to stay on the current view. Example: with posicaoAtual at 2,
	 * the report gets 3 and the URL ends in posicao=3.
	 */
	public String imprimir() {

		Map<String, Object> parametros = new HashMap<String, Object>();

		if (!UtilitarioRenrozo.carregarParametros(conexaoModel.getVisaoModel(), parametros, TSFacesUtil.getServletContext())) {

			return "/web/dashboard.xhtml";
		}

		RelatorioExibicaoModel exibicaoModel = getInstanceRelatorioExibicaoModel(parametros);

		exibicaoModel.setPosicao(++posicaoAtual);
		getConexaoModel().getRelatorios().add(exibicaoModel);

		RequestContext.getCurrentInstance().execute("window.location.href='" + TSFacesUtil.getRequest().getContextPath() + "/executarConsulta?posicao=" + posicaoAtual + "'");

		return null;
	}

	/**
	 * Builds a report for the current connection with its default grouping and ordering. Each
	 * default list is removed from the active fields, which are matched by equals, so a field is
	 * never on both sides. Example: with active fields A, B, C and default grouping B, the source
	 * is A, C and the target is B.
	 */
	private RelatorioExibicaoModel getInstanceRelatorioExibicaoModel(Map<String, Object> parametros) {
		RelatorioExibicaoModel exibicaoModel = new RelatorioExibicaoModel(conexaoModel);
		exibicaoModel.setParametros(parametros);
		exibicaoModel.getCamposAgrupamento().setSource(campoDAO.pesquisarAtivos(conexaoModel.getVisaoModel()));
		exibicaoModel.getCamposAgrupamento().setTarget(campoDAO.pesquisarAgrupamentoPadrao(conexaoModel.getVisaoModel()));
		exibicaoModel.getCamposAgrupamento().getSource().removeAll(exibicaoModel.getCamposAgrupamento().getTarget());
		exibicaoModel.setCamposOrdenacao(campoDAO.pesquisarAtivos(conexaoModel.getVisaoModel()));
		exibicaoModel.setCamposOrdenacaoTarget(campoDAO.pesquisarOrdenacaoPadrao(conexaoModel.getVisaoModel()));
		exibicaoModel.getCamposOrdenacao().removeAll(exibicaoModel.getCamposOrdenacaoTarget());
		return exibicaoModel;
	}

	/**
	 * Fills the report with every parameter from the selected view and streams it to the HTTP
	 * response as an .xls attachment.
	 */
	public String exportarExcel() throws FileNotFoundException {
		Map parametros = new HashMap();

		if (!UtilitarioRenrozo.carregarParametros(conexaoModel.getVisaoModel(), parametros, TSFacesUtil.getServletContext())) {

			return "/web/dashboard.xhtml";
		}
		
		/*
		 *  ignora a paginação na exportação para Excel
		 */
		parametros.put("IS_IGNORE_PAGINATION", Boolean.TRUE);
		
		//  indica ao relatório que a exportação é para Excel
		parametros.put("FLAG_EXCEL",Boolean.TRUE);

		RelatorioExibicaoModel relatorioModel = getInstanceRelatorioExibicaoModel(parametros);

		JasperUtil jasperUtil;
		JasperReport relatorio;
		JasperPrint relatorioImpressao;

		OutputStream output = null;
		Connection conexao = null;

		try {
			jasperUtil = new JasperUtil();

			// A view with its own report file is compiled directly. Otherwise the view's Jasper
			// template is compiled through JasperUtil together with the default grouping and
			// ordering.
			if (!TSUtil.isEmpty(conexaoModel.getVisaoModel().getArquivo())) {

				relatorio = JasperCompileManager.compileReport(UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext()) + conexaoModel.getVisaoModel().getArquivo());

			} else {

				relatorio = jasperUtil.compilarRelatorio(UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext()) + conexaoModel.getVisaoModel().getModeloJasperModel().getArquivo(), relatorioModel, true);
			}

			// Database connection for the current connection model. The finally block releases it
			// on both success and failure.
			conexao = new ConexaoDAO().obterConexao(conexaoModel);
			relatorioImpressao = JasperFillManager.fillReport(relatorio, parametros, conexao);
			// The output is written straight to the servlet response. The file name is the view
			// abbreviation with spaces turned into underscores, so "Vendas Mes" becomes
			// Vendas_Mes.xls.
			output = TSFacesUtil.getResponse().getOutputStream();

			TSFacesUtil.getResponse().setHeader("Content-Type", "application/vnd.ms-excel");
			TSFacesUtil.getResponse().setHeader("Content-Disposition", "attachment; filename=" + conexaoModel.getVisaoModel().getAbreviacao().replaceAll(" ", "_") + ".xls");

			// Exporter options: collapse row spans, drop blank rows and columns, put all pages on
			// one sheet, detect numeric cell types, no white background and no images.
			JRXlsExporter exporter = new JRXlsExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, relatorioImpressao);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_COLLAPSE_ROW_SPAN, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_COLUMNS, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
			exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
	        exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND,Boolean.FALSE);
	        exporter.setParameter(JRXlsAbstractExporterParameter.IS_IGNORE_GRAPHICS,Boolean.TRUE);
			exporter.exportReport();
			
			// responseComplete tells JSF the response has already been written, so no page is
			// rendered after the download.
			TSFacesUtil.getFacesContext().renderResponse();
			TSFacesUtil.getFacesContext().responseComplete();

		} catch (JRException e) {
			e.printStackTrace();

			super.addErrorMessage("Não foi possível exportar o relatório");

		} catch (IOException e) {
			e.printStackTrace();

			super.addErrorMessage("Não foi possível exportar o relatório");

		} finally {
			// The stream is flushed and closed, and the connection released, whatever happened
			// above.
			if (!TSUtil.isEmpty(output)) {
				try {
					output.flush();
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (!TSUtil.isEmpty(conexao)) {
				ConnectionFactory.closeConnection(conexao);
			}
		}

		return null;
	}

	/**
	 * Regenerates the report's bytes using the grouping chosen by the user.
	 */
	public String agruparRelatorio() {
		try {

			JasperUtil jasperUtil = new JasperUtil();

			// The submitted model is replaced by the instance found in the connection's list by
			// equals. If none matches, get(-1) throws, and the catch below wraps the exception.
			this.relatorioExibicaoModel = getConexaoModel().getRelatorios().get(getConexaoModel().getRelatorios().indexOf(relatorioExibicaoModel));
			// Image names from the Jasper template go through tratarString. Non-empty names get
			// the report directory as a prefix, and both go into the map as IMAGEM1 and IMAGEM2
			// even when empty.
			if (relatorioExibicaoModel.getParametros() != null) {

				String nomeImagem = UtilitarioRenrozo.tratarString(getConexaoModel().getVisaoModel().getModeloJasperModel().getImagem1());

				if (!TSUtil.isEmpty(nomeImagem)) {
					nomeImagem = UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext()) + nomeImagem;
				}

				relatorioExibicaoModel.getParametros().put("IMAGEM1", nomeImagem);

				String nomeImagem2 = UtilitarioRenrozo.tratarString(getConexaoModel().getVisaoModel().getModeloJasperModel().getImagem2());

				if (!TSUtil.isEmpty(nomeImagem2)) {
					nomeImagem2 = UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext()) + nomeImagem2;
				}

				relatorioExibicaoModel.getParametros().put("IMAGEM2", nomeImagem2);
			}

			// Compiles the template with grouping, fills it using the report's own connection and
			// parameters, and keeps the bytes in the model for display.
			relatorioExibicaoModel.setDados(jasperUtil.obterBytesRelatorio(relatorioExibicaoModel.getConexaoModel(), jasperUtil.compilarRelatorioComAgrupamento(UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext()) + relatorioExibicaoModel.getConexaoModel().getVisaoModel().getModeloJasperModel().getArquivo(),
					relatorioExibicaoModel), relatorioExibicaoModel.getParametros()));

			return "/web/dashboard.xhtml";

		} catch (Exception e) {
			throw new TSSystemException(e);
		}
	}
	
	/**
	 * The tab id is expected to be "relatorio" followed by a number. new Integer throws
	 * NumberFormatException when what remains is not a decimal integer.
	 */
	public void fecharAba(TabCloseEvent event) {

		String id = event.getTab().getId().replace("relatorio", "");
		// A model holding only the position is built so that remove can find the opened report
		// through equals.
		RelatorioExibicaoModel relatorio = new RelatorioExibicaoModel();
		relatorio.setPosicao(new Integer(id));
		conexaoModel.getRelatorios().remove(relatorio);
	}

	/**
	 * Rebuilds every connection's tree from a fresh root, starting at the empty category with
	 * nodes collapsed.
	 */
	private void carregaArvoreConexao() {
		for (ConexaoModel conexao : conexoes) {

			TreeNode root = new DefaultTreeNode("root", null);
			conexao.setArvore(criarArvore(conexao, new CategoriaModel(), root, false));
		}
	}

	/**
	 * Recursive builder. For the given category it queries the child categories, by user or by
	 * group, filtered by descricaoRelatorio. Each child gets a node, its subcategories are added
	 * first, then a leaf of type "visao" for each of its views. It returns the node it was given,
	 * and each level of nesting costs one category query plus one view query for each child.
	 */
	private TreeNode criarArvore(ConexaoModel conexao, CategoriaModel categoria, TreeNode categoriaActual, boolean categoriaAberta) {

		TreeNode treeNodePrincipal = null;

		// A null node means a new root must be created here.
		if (TSUtil.isEmpty(categoriaActual)) {
			treeNodePrincipal = new DefaultTreeNode("root", null);
		} else {
			treeNodePrincipal = categoriaActual;
		}

		List<CategoriaModel> categorias= null;
		if (TSUtil.isEmpty(TSFacesUtil.getObjectInSession("flagAcessoJar"))) {
			categorias= new CategoriaDAO().pesquisarArvore(UtilitarioRenrozo.getUsuarioLogado(), conexao, categoria, descricaoRelatorio);
		} else {
			categorias= new CategoriaDAO().pesquisarArvore(UtilitarioRenrozo.getGrupoLogado(), conexao, categoria, descricaoRelatorio);
		}

		TreeNode categoriaFilha = null;

		for (CategoriaModel categoriaModel : categorias) {

			categoriaFilha = new DefaultTreeNode(categoriaModel, treeNodePrincipal);
			categoriaFilha.setExpanded(categoriaAberta);

			criarArvore(conexao, categoriaModel, categoriaFilha, categoriaAberta);

			List<VisaoModel> visoes= null;
			
			if (TSUtil.isEmpty(TSFacesUtil.getObjectInSession("flagAcessoJar"))) {
			
				// The probe model, holding an empty connection, the category and TRUE, acts as the
				// search filter.
				visoes= new VisaoDAO().pesquisarPorUsuario(new VisaoModel(new ConexaoModel(), categoriaModel, Boolean.TRUE), UtilitarioRenrozo.getUsuarioLogado(), descricaoRelatorio);
			} else {
			
				visoes= new VisaoDAO().pesquisarPorGrupo(new VisaoModel(new ConexaoModel(), categoriaModel, Boolean.TRUE), UtilitarioRenrozo.getGrupoLogado(), descricaoRelatorio);
			}
			
			for (VisaoModel visaoModel : visoes) {

				new DefaultTreeNode("visao", visaoModel, categoriaFilha);
			}
		}

		// Only at the top level, where the node has no parent, is the first child category
		// expanded.
		if (!TSUtil.isEmpty(treeNodePrincipal) && !TSUtil.isEmpty(treeNodePrincipal.getChildren())) {
			if (TSUtil.isEmpty(treeNodePrincipal.getParent())) {

				treeNodePrincipal.getChildren().get(0).setExpanded(true);
			}
		}

		return treeNodePrincipal;
	}

	/**
	 * Reloads the pick lists of dependent parameters. For each parameter that
	 * pesquisarPorParametroSQL returns and that belongs to the selected view, the view's own
	 * instance is looked up by equals. Its list is then replaced with the rows of its query run
	 * against the given parameter. It returns "sucesso" as the navigation outcome.
	 */
	public String populaLovParametro(ParametroModel parametro) {

		List<ParametroModel> parametrosSql = null;

		parametrosSql = new ParametroDAO().pesquisarPorParametroSQL(parametro);

		for (ParametroModel parametroModel : parametrosSql) {

			if (conexaoModel.getVisaoModel().getParametros().contains(parametroModel)) {

				ParametroModel parametroModelTemp = conexaoModel.getVisaoModel().getParametros().get(conexaoModel.getVisaoModel().getParametros().indexOf(parametroModel));

				parametroModelTemp.setCombo(new ArrayList<SelectItem>());
				parametroModelTemp.setVisaoModel(conexaoModel.getVisaoModel());
				parametroModelTemp.getVisaoModel().setConexaoModel(conexaoModel);

				List<LovModel> lov = new ConsultaBusiness().getConsulta(parametroModelTemp, parametro);

				for (LovModel lovModel : lov) {
					// Ids become strings according to the parameter type, so SelectItem values
					// match what the page converts back.
					parametroModelTemp.getCombo().add(new SelectItem(UtilitarioRenrozo.converterObjetoParaStringPorTipoParametro(parametroModel.getIdClasse(), lovModel.getId()), lovModel.getDescricao()));
				}
			}
		}

		return "sucesso";
	}

	/**
	 * Fills the pick lists and default answers of every parameter of the selected view.
	 */
	private void populaLovParametro() {
		try {
			for (ParametroModel parametro : conexaoModel.getVisaoModel().getParametros()) {
	
				// A dynamic LOV runs a query. A static one is text with one option per line.
				if (parametro.getPossuiLov()) {
					if (parametro.getFlagLovDinamico()) {
	
						// A list that already has items is kept as it is.
						if (TSUtil.isEmpty(parametro.getCombo())) {
	
							parametro.setCombo(new ArrayList<SelectItem>());
						}
	
						parametro.setVisaoModel(conexaoModel.getVisaoModel());
						parametro.getVisaoModel().setConexaoModel(conexaoModel);
	
						// LOVs que referenciam outros parâmetros ($P{...}) não são consultadas aqui
						if (!Pattern.compile("\\$P\\{.*?}").matcher(parametro.getLov()).find()) {
	
							List<LovModel> lov = new ConsultaBusiness().getConsulta(parametro);
	
							for (LovModel lovModel : lov) {
								parametro.getCombo().add(new SelectItem(UtilitarioRenrozo.converterObjetoParaStringPorTipoParametro(parametro.getIdClasse(), lovModel.getId()), lovModel.getDescricao()));
							}
						}

					} else {
	
						// Double quotes become spaces and the text is split on CR and LF. Example:
						// a line "1;Ativo" gives value "1" and label "Ativo", and "Pendente" gives
						// "Pendente" for both.
						StringTokenizer itens = new StringTokenizer(parametro.getLov().replace('"', ' ').trim(), "\r\n");
	
						parametro.setCombo(new ArrayList<SelectItem>());
	
						while (itens.hasMoreTokens()) {
	
							String item = itens.nextToken();
							String valor, descricao;
	
							if (item.contains(";")) {
	
								valor = item.split(";")[0];
								// The limit of -1 keeps a trailing empty string, so a line "1;"
								// gets an empty label instead of failing on index 1.
								descricao = item.split(";", -1)[1];
	
							} else {
								valor = item;
								descricao = item;
							}
	
							parametro.getCombo().add(new SelectItem(valor, descricao));
						}
					}
				}
	
				if (!TSUtil.isEmpty(parametro.getValorPadrao())) {
	
					// The casts fix the types: text String, integer Long, decimal Double, boolean
					// Boolean, and date, timestamp and time Date after the date/time default
					// conversion. Any other id leaves the answer unset.
					switch (parametro.getIdClasse()) {
	
					case ConstantesRenrozo.TIPO_TEXTO:
	
						parametro.setRespostaEscolhida((String) UtilitarioRenrozo.converterStringParaObjetoPorTipoParametro(parametro.getIdClasse(), parametro.getValorPadrao()));
						break;
	
					case ConstantesRenrozo.TIPO_INTEIRO:
	
						parametro.setInteiroEscolhido((Long) UtilitarioRenrozo.converterStringParaObjetoPorTipoParametro(parametro.getIdClasse(), parametro.getValorPadrao()));
						break;
	
					case ConstantesRenrozo.TIPO_DECIMAL:
	
						parametro.setDoubleEscolhido((Double) UtilitarioRenrozo.converterStringParaObjetoPorTipoParametro(parametro.getIdClasse(), parametro.getValorPadrao()));
						break;
	
					case ConstantesRenrozo.TIPO_DATA:
	
						parametro.setDataEscolhida((Date) UtilitarioRenrozo.converterStringParaObjetoPorTipoParametro(parametro.getIdClasse(), UtilitarioRenrozo.converterValorDataHoraPadrao(parametro.getValorPadrao())));
						break;
					case ConstantesRenrozo.TIPO_TIMESTAMP:
						parametro.setDataEscolhida((Date) UtilitarioRenrozo.converterStringParaObjetoPorTipoParametro(parametro.getIdClasse(), UtilitarioRenrozo.converterValorDataHoraPadrao(parametro.getValorPadrao())));
						break;
	
					case ConstantesRenrozo.TIPO_BOOLEANO:
	
						parametro.setBooleanEscolhida((Boolean) UtilitarioRenrozo.converterStringParaObjetoPorTipoParametro(parametro.getIdClasse(), parametro.getValorPadrao()));
						break;
	
					case ConstantesRenrozo.TIPO_TIME:
	
						parametro.setDataEscolhida((Date) UtilitarioRenrozo.converterStringParaObjetoPorTipoParametro(parametro.getIdClasse(), UtilitarioRenrozo.converterValorDataHoraPadrao(parametro.getValorPadrao())));
						break;
					}
	
					// After a default is set, the lists of parameters that depend on this one are
					// refreshed. This happens only for parameters with a default.
					populaLovParametro(parametro);
				}
			}
		} catch (Exception e) {
			throw new TSSystemException(e);
		}
	}

	/**
	 * A leaf of type "visao" loads the view from the database with its active parameters and makes
	 * that view's connection current. Other leaves do nothing, and inner nodes toggle their
	 * expansion.
	 */
	public void onNodeSelect(NodeSelectEvent nse) {

		if (nse.getTreeNode().isLeaf()) {

			if (nse.getTreeNode().getType().equalsIgnoreCase("visao")) {

				VisaoModel visaoModel = (VisaoModel) nse.getTreeNode().getData();

				VisaoModel visaoObtida = new VisaoDAO().obter(visaoModel);

				visaoObtida.setParametros(new ParametroDAO().pesquisarAtivos(visaoObtida));

				// The view's connection must be one of conexoes. It is set as current before
				// populaLovParametro, which reads it.
				conexaoModel = conexoes.get(conexoes.indexOf(visaoObtida.getConexaoModel()));
				visaoObtida.setConexaoModel(conexaoModel);

				// Each parameter points back at the loaded view, which the LOV queries use.
				for (ParametroModel parametro : visaoObtida.getParametros()) {
					parametro.setVisaoModel(visaoObtida);
				}

				conexaoModel.setVisaoModel(visaoObtida);

				populaLovParametro();

				// Expands every ancestor so the path to the selected view stays open when the page
				// re-renders.
				expandirPastasPai(nse.getTreeNode().getParent());
			}

		} else {

			nse.getTreeNode().setExpanded(!nse.getTreeNode().isExpanded());
		}
	}

	/**
	 * Walks up the parents, expanding each one, and stops after the root, whose parent is null.
	 */
	private void expandirPastasPai(TreeNode categoria) {

		categoria.setExpanded(true);

		if (categoria.getParent() != null) {
			expandirPastasPai(categoria.getParent());
		}
	}

	/**
	 * Moves the chosen field from the available ordering fields to the selected ones. It uses the
	 * listed instance found by equals, so that instance's flags are kept.
	 */
	public String addOrdenacao() {
		relatorioExibicaoModel.getCamposOrdenacaoTarget().add(relatorioExibicaoModel.getCamposOrdenacao().get(relatorioExibicaoModel.getCamposOrdenacao().indexOf(campoModel)));
		relatorioExibicaoModel.getCamposOrdenacao().remove(campoModel);

		this.campoModel = new CampoModel();

		return "/web/dashboard.xhtml";
	}

	/**
	 * Moves the chosen field back to the end of the available list.
	 */
	public String delOrdenacao() {

		relatorioExibicaoModel.getCamposOrdenacaoTarget().remove(campoModel);
		relatorioExibicaoModel.getCamposOrdenacao().add(campoModel);

		this.campoModel = new CampoModel();

		return "/web/dashboard.xhtml";
	}

	/**
	 * Handles a PrimeFaces pick-list transfer. A field added to the ordering defaults to ascending
	 * and is skipped if already chosen, and a removed field returns to the available list.
	 */
	public void handleTransferCampo(TransferEvent event) {
		for (Object item : event.getItems()) {
			CampoModel campo = (CampoModel) item;

			if (event.isAdd()) {

				if (!relatorioExibicaoModel.getCamposOrdenacaoTarget().contains(campo)) {
					relatorioExibicaoModel.getCamposOrdenacao().remove(campo);
					campo.setFlagOrdenacaoAscendente(true);
					relatorioExibicaoModel.getCamposOrdenacaoTarget().add(campo);
				}

			} else {

				relatorioExibicaoModel.getCamposOrdenacao().add(campo);
				relatorioExibicaoModel.getCamposOrdenacaoTarget().remove(campo);
			}
		}
	}

	/**
	 * Stores the view id in the session as "visaoId" and opens the view menu through the session's
	 * MenuFaces bean. It returns "logarRenrozoAdm" when that bean is absent.
	 */
	public String editarRelatorio(VisaoModel visao) {

		TSFacesUtil.addObjectInSession("visaoId", visao.getId());

		MenuFaces menuFaces = (MenuFaces) TSFacesUtil.getManagedBeanInSession("menuRenrozoFaces");

		if (TSUtil.isEmpty(menuFaces)) {
			return "logarRenrozoAdm";
		}

		MenuModel menu = new MenuModel();
		menu.setId(ConstantesRenrozo.MENU_VISAO_ID);

		return menuFaces.escolherMenu(menu);
	}

	/**
	 * Rebuilds the trees with descricaoRelatorio applied. A non-empty filter expands every
	 * category so that matches are visible.
	 */
	public void pesquisarRelatorio() {
		for (ConexaoModel conexaoModelTemp : conexoes) {

			TreeNode root = new DefaultTreeNode("root", null);
			conexaoModelTemp.setArvore(criarArvore(conexaoModelTemp, new CategoriaModel(), root, !TSUtil.isEmpty(descricaoRelatorio)));
		}
	}

	public String limpar() {
		clearFields();

		return "/web/dashboard.xhtml";
	}

	public ConexaoModel getConexaoModel() {
		return conexaoModel;
	}

	public void setConexaoModel(ConexaoModel conexaoModel) {
		this.conexaoModel = conexaoModel;
	}

	public List<ConexaoModel> getConexoes() {
		return conexoes;
	}

	public void setConexoes(List<ConexaoModel> conexoes) {
		this.conexoes = conexoes;
	}

	/**
	 * Runs after a connection is chosen, with conexaoModel set by the page. It keeps any existing
	 * report list and rebuilds all trees.
	 */
	public String selecionaConexao() {
		if (TSUtil.isEmpty(conexaoModel.getRelatorios())) {
			conexaoModel.setRelatorios(new ArrayList<RelatorioExibicaoModel>());
		}

		carregaArvoreConexao();

		return "/web/dashboard.xhtml";
	}

	/**
	 * Position the next imprimir will assign: with posicaoAtual at 2, this returns 3.
	 */
	public Integer getPosicaoExecutarConsulta() {

		return posicaoAtual + 1;
	}

	/**
	 * Inline CSS for a highlighted element, returned as a plain style string.
	 */
	public String getEstiloVermelho() {
		return "background-color: #CCC9A8; font-weight: bold; color: crimson";
	}

	public RelatorioExibicaoModel getRelatorioExibicaoModel() {
		return relatorioExibicaoModel;
	}

	public void setRelatorioExibicaoModel(RelatorioExibicaoModel relatorioExibicaoModel) {
		this.relatorioExibicaoModel = relatorioExibicaoModel;
	}

	public CampoModel getCampoModel() {
		return campoModel;
	}

	public void setCampoModel(CampoModel campoModel) {
		this.campoModel = campoModel;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(Integer tabIndex) {
		this.tabIndex = tabIndex;
	}

	public String getDescricaoRelatorio() {
		return descricaoRelatorio;
	}

	public void setDescricaoRelatorio(String descricaoRelatorio) {
		this.descricaoRelatorio = descricaoRelatorio;
	}

}
