/*
 * Reads and writes CAMPO rows through the topsys database broker and maps them to CampoModel
 * beans. Each method gets a broker for a datasource name and binds its parameters with setSQL.
 * Writes then call execute, and reads map result rows with getObjectBean or getCollectionBean.
 * Methods without a connection argument delegate to their connection overload with the fixed
 * datasource name, and the three filtered searches always query that name. No state is kept
 * between calls, because every call builds its own broker.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

/**
 * Data access for the CAMPO table. Overloads without a connection argument use the fixed
 * RenroZoSistemaBasicoDS datasource name.
 */
public final class CampoDAO implements CrudGeralDAO<CampoModel> {

	@Override
	public CampoModel obter(CampoModel model) {

		return this.obter(model, "jboss/datasources/RenroZoSistemaBasicoDS");

	}

	@Override
	public List<CampoModel> pesquisar(CampoModel model) {

		return this.pesquisar(model, "jboss/datasources/RenroZoSistemaBasicoDS");

	}

	@Override
	public CampoModel inserir(CampoModel model) throws TSApplicationException {
		return this.inserir(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	public void inserir(List<CampoModel> listCampos) throws TSApplicationException {
		this.inserir(listCampos, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Inserts each field of the list unless CAMPO already holds a row with the same VISAO_ID and
	 * NOME. For example, if the list holds fields A and B and B already exists for that view, only
	 * A is inserted. An empty list runs no queries. Each element gets its own broker. Every
	 * element needs a non-null VisaoModel, or building the lookup throws a NullPointerException.
	 */
	public void inserir(List<CampoModel> listCampos, String connection) throws TSApplicationException {
		for (CampoModel campoModel : listCampos) {

			TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);
			db.setSQL("SELECT ID FROM CAMPO WHERE VISAO_ID = ? AND NOME = ?", new Object[] { campoModel.getVisaoModel().getId(), campoModel.getNome() });

			// Only the id property is mapped because the lookup just tests for existence. A result
			// that TSUtil.isEmpty reports as empty means the name is free in that view, and the
			// single insert overload then runs on the same datasource.
			if (TSUtil.isEmpty(db.getObjectBean(CampoModel.class, new String[] { "id" }))) {
				this.inserir(campoModel, connection);
			}
		}
	}

	@Override
	public CampoModel alterar(CampoModel model) throws TSApplicationException {
		return this.alterar(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	@Override
	public void excluir(CampoModel model) throws TSApplicationException {
		this.excluir(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	public void excluirTodos(VisaoModel visaoModel) throws TSApplicationException {
		this.excluirTodos(visaoModel, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Removes every field of the view in one statement, whatever its active flag or ordering
	 * values. Only CAMPO is touched, not the VISAO row.
	 */
	public void excluirTodos(VisaoModel visaoModel, String connection) throws TSApplicationException {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		db.setSQL("DELETE FROM CAMPO WHERE VISAO_ID = ?", new Object[] { visaoModel.getId() });
		db.execute();
	}

	/**
	 * Lists the view's fields whose FLAG_ATIVO is true, used directly as a boolean predicate. Rows
	 * are ordered by ORDEM and then ID, so fields sharing an ORDEM still come back in a fixed
	 * order. Always queries the fixed datasource.
	 */
	public List<CampoModel> pesquisarAtivos(VisaoModel visaoModel) {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		// The scalar subqueries pull the view's TIPO_GRAFICO and the subtotal type's DESCRICAO and
		// FUNCAO_AGRUPAMENTO into the same row. Each bean therefore arrives with those nested
		// model properties filled, without separate queries.
		db.setSQL("SELECT ID, "
				+ "ID_EXTERNO, "
				+ "VISAO_ID, "
				+ "(SELECT TIPO_GRAFICO FROM VISAO V WHERE V.ID = VISAO_ID), "
				+ "NOME, "
				+ "ALIAS, "
				+ "DESCRICAO, "
				+ "MASCARA, "
				+ "FUNCAO_AGRUPAMENTO, "
				+ "TIPO_SUBTOTAL_ID,"
				+ "(SELECT T.DESCRICAO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "(SELECT T.FUNCAO_AGRUPAMENTO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "LOV, "
				+ "FLAG_LOV_DINAMICO, "
				+ "FLAG_ATIVO, "
				+ "PERCENTUAL_TAMANHO, "
				+ "CLASSE, "
				+ "ID_CLASSE,"
				+ "ORDEM_AGRUPAMENTO,"
				+ "ORDEM,"
				+ "ORDEM_ORDENACAO, "
				+ "FLAG_ORDENACAO_ASCENDENTE, "
				+ "TIPO_EXPRESSAO_GRAFICO FROM CAMPO WHERE VISAO_ID=? AND FLAG_ATIVO "
				+ "ORDER BY ORDEM, ID", new Object[] { visaoModel.getId() });

		// The property names pair with the 23 selected columns by position. Adding, removing or
		// reordering a column needs the same change in this array. The same holds for every other
		// SELECT in this class, which all repeat this list.
		return db.<CampoModel>getCollectionBean(CampoModel.class, new String[] {
				"id",
				"idExterno",
				"visaoModel.id",
				"visaoModel.tipoGrafico",
				"nome",
				"alias",
				"descricao",
				"mascara",
				"funcaoAgrupamento",
				"tipoSubtotalModel.id",
				"tipoSubtotalModel.descricao",
				"tipoSubtotalModel.funcaoAgrupamento",
				"lov",
				"flagLovDinamico",
				"flagAtivo",
				"percentualTamanho",
				"classe",
				"idClasse",
				"ordemAgrupamento",
				"ordem",
				"ordemOrdenacao",
				"flagOrdenacaoAscendente",
				"tipoExpressaoGrafico" });

	}

	/**
	 * Returns active fields that take part in the default grouping. ORDEM_AGRUPAMENTO must be
	 * neither null nor zero. Results sort by grouping order, then ORDEM, then ID. For fields with
	 * ORDEM_AGRUPAMENTO 2, 1, 0 and null, only the ones with 1 and 2 come back, in that order.
	 */
	public List<CampoModel> pesquisarAgrupamentoPadrao(VisaoModel visaoModel) {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		db.setSQL("SELECT ID, "
				+ "ID_EXTERNO, "
				+ "VISAO_ID, "
				+ "(SELECT TIPO_GRAFICO FROM VISAO V WHERE V.ID = VISAO_ID), "
				+ "NOME, "
				+ "ALIAS, "
				+ "DESCRICAO, "
				+ "MASCARA, "
				+ "FUNCAO_AGRUPAMENTO, "
				+ "TIPO_SUBTOTAL_ID, "
				+ "(SELECT T.DESCRICAO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "(SELECT T.FUNCAO_AGRUPAMENTO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID) ,"
				+ "LOV, "
				+ "FLAG_LOV_DINAMICO, "
				+ "FLAG_ATIVO, "
				+ "PERCENTUAL_TAMANHO, "
				+ "CLASSE, "
				+ "ID_CLASSE,"
				+ "ORDEM_AGRUPAMENTO,"
				+ "ORDEM, "
				+ "ORDEM_ORDENACAO, "
				+ "FLAG_ORDENACAO_ASCENDENTE, "
				+ "TIPO_EXPRESSAO_GRAFICO FROM CAMPO WHERE VISAO_ID=? AND ORDEM_AGRUPAMENTO IS NOT NULL AND ORDEM_AGRUPAMENTO <> 0 AND FLAG_ATIVO "
				+ "ORDER BY ORDEM_AGRUPAMENTO, ORDEM, ID", new Object[] { visaoModel.getId() });

		return db.<CampoModel>getCollectionBean(CampoModel.class, new String[] {
				"id",
				"idExterno",
				"visaoModel.id",
				"visaoModel.tipoGrafico",
				"nome",
				"alias",
				"descricao",
				"mascara",
				"funcaoAgrupamento",
				"tipoSubtotalModel.id",
				"tipoSubtotalModel.descricao",
				"tipoSubtotalModel.funcaoAgrupamento",
				"lov",
				"flagLovDinamico",
				"flagAtivo",
				"percentualTamanho",
				"classe",
				"idClasse",
				"ordemAgrupamento",
				"ordem",
				"ordemOrdenacao",
				"flagOrdenacaoAscendente",
				"tipoExpressaoGrafico" });

	}

	/**
	 * Same shape as the grouping search but keyed on ORDEM_ORDENACAO. A zero or null value
	 * excludes a field, and the rest sort by ORDEM_ORDENACAO, ORDEM, ID. FLAG_ORDENACAO_ASCENDENTE
	 * is returned as data and does not change this ORDER BY.
	 */
	public List<CampoModel> pesquisarOrdenacaoPadrao(VisaoModel visaoModel) {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		db.setSQL("SELECT ID, "
				+ "ID_EXTERNO, "
				+ "VISAO_ID, "
				+ "(SELECT TIPO_GRAFICO FROM VISAO V WHERE V.ID = VISAO_ID), "
				+ "NOME, "
				+ "ALIAS, "
				+ "DESCRICAO, "
				+ "MASCARA, "
				+ "FUNCAO_AGRUPAMENTO, "
				+ "TIPO_SUBTOTAL_ID, "
				+ "(SELECT T.DESCRICAO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "(SELECT T.FUNCAO_AGRUPAMENTO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID) ,"
				+ "LOV, "
				+ "FLAG_LOV_DINAMICO, "
				+ "FLAG_ATIVO, "
				+ "PERCENTUAL_TAMANHO, "
				+ "CLASSE, "
				+ "ID_CLASSE,"
				+ "ORDEM_AGRUPAMENTO,"
				+ "ORDEM, "
				+ "ORDEM_ORDENACAO, "
				+ "FLAG_ORDENACAO_ASCENDENTE, "
				+ "TIPO_EXPRESSAO_GRAFICO FROM CAMPO WHERE VISAO_ID=? AND ORDEM_ORDENACAO IS NOT NULL AND ORDEM_ORDENACAO <> 0 AND FLAG_ATIVO "
				+ "ORDER BY ORDEM_ORDENACAO, ORDEM, ID", new Object[] { visaoModel.getId() });

		return db.<CampoModel>getCollectionBean(CampoModel.class, new String[] {
				"id",
				"idExterno",
				"visaoModel.id",
				"visaoModel.tipoGrafico",
				"nome",
				"alias",
				"descricao",
				"mascara",
				"funcaoAgrupamento",
				"tipoSubtotalModel.id",
				"tipoSubtotalModel.descricao",
				"tipoSubtotalModel.funcaoAgrupamento",
				"lov",
				"flagLovDinamico",
				"flagAtivo",
				"percentualTamanho",
				"classe",
				"idClasse",
				"ordemAgrupamento",
				"ordem",
				"ordemOrdenacao",
				"flagOrdenacaoAscendente",
				"tipoExpressaoGrafico" });

	}

	/**
	 * Looks up one field by primary key with the same column list as the searches. The broker's
	 * single-bean result is cast to CampoModel. Only model.getId() is read from the argument.
	 */
	@Override
	public CampoModel obter(CampoModel model, String connection) {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		db.setSQL("SELECT ID, "
				+ "ID_EXTERNO, "
				+ "VISAO_ID, "
				+ "(SELECT TIPO_GRAFICO FROM VISAO V WHERE V.ID = VISAO_ID), "
				+ "NOME, "
				+ "ALIAS, "
				+ "DESCRICAO, "
				+ "MASCARA, "
				+ "FUNCAO_AGRUPAMENTO, "
				+ "TIPO_SUBTOTAL_ID, "
				+ "(SELECT T.DESCRICAO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "(SELECT T.FUNCAO_AGRUPAMENTO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "LOV, "
				+ "FLAG_LOV_DINAMICO, "
				+ "FLAG_ATIVO, "
				+ "PERCENTUAL_TAMANHO, "
				+ "CLASSE, "
				+ "ID_CLASSE,"
				+ "ORDEM_AGRUPAMENTO,"
				+ "ORDEM,"
				+ "ORDEM_ORDENACAO, "
				+ "FLAG_ORDENACAO_ASCENDENTE, "
				+ "TIPO_EXPRESSAO_GRAFICO FROM CAMPO WHERE ID=?", new Object[] { model.getId() });

		return (CampoModel) db.getObjectBean(CampoModel.class, new String[] {
				"id",
				"idExterno",
				"visaoModel.id",
				"visaoModel.tipoGrafico",
				"nome",
				"alias",
				"descricao",
				"mascara",
				"funcaoAgrupamento",
				"tipoSubtotalModel.id",
				"tipoSubtotalModel.descricao",
				"tipoSubtotalModel.funcaoAgrupamento",
				"lov",
				"flagLovDinamico",
				"flagAtivo",
				"percentualTamanho",
				"classe",
				"idClasse",
				"ordemAgrupamento",
				"ordem",
				"ordemOrdenacao",
				"flagOrdenacaoAscendente",
				"tipoExpressaoGrafico" });
	}

	/**
	 * Same projection as obter, but the row is matched on ID_EXTERNO with the given value instead
	 * of on the primary key.
	 */
	@Override
	public CampoModel obterPorIdExterno(Long idExterno, String connection) {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		db.setSQL("SELECT ID, "
				+ "ID_EXTERNO, "
				+ "VISAO_ID, "
				+ "(SELECT TIPO_GRAFICO FROM VISAO V WHERE V.ID = VISAO_ID), "
				+ "NOME, "
				+ "ALIAS, "
				+ "DESCRICAO, "
				+ "MASCARA, "
				+ "FUNCAO_AGRUPAMENTO, "
				+ "TIPO_SUBTOTAL_ID, "
				+ "(SELECT T.DESCRICAO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "(SELECT T.FUNCAO_AGRUPAMENTO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "LOV, "
				+ "FLAG_LOV_DINAMICO, "
				+ "FLAG_ATIVO, "
				+ "PERCENTUAL_TAMANHO, "
				+ "CLASSE, "
				+ "ID_CLASSE,"
				+ "ORDEM_AGRUPAMENTO,"
				+ "ORDEM,"
				+ "ORDEM_ORDENACAO, "
				+ "FLAG_ORDENACAO_ASCENDENTE, "
				+ "TIPO_EXPRESSAO_GRAFICO FROM CAMPO WHERE ID_EXTERNO = ?", new Object[] { idExterno });

		return (CampoModel) db.getObjectBean(CampoModel.class, new String[] {
				"id",
				"idExterno",
				"visaoModel.id",
				"visaoModel.tipoGrafico",
				"nome",
				"alias",
				"descricao",
				"mascara",
				"funcaoAgrupamento",
				"tipoSubtotalModel.id",
				"tipoSubtotalModel.descricao",
				"tipoSubtotalModel.funcaoAgrupamento",
				"lov",
				"flagLovDinamico",
				"flagAtivo",
				"percentualTamanho",
				"classe",
				"idClasse",
				"ordemAgrupamento",
				"ordem",
				"ordemOrdenacao",
				"flagOrdenacaoAscendente",
				"tipoExpressaoGrafico" });
	}

	/**
	 * Lists all fields of the model's view, active or not, ordered by ORDEM and then ID. Only
	 * model.getVisaoModel().getId() is read from the argument, and a null VisaoModel throws a
	 * NullPointerException.
	 */
	@Override
	public List<CampoModel> pesquisar(CampoModel model, String connection) {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		db.setSQL("SELECT ID, "
				+ "ID_EXTERNO, "
				+ "VISAO_ID, "
				+ "(SELECT TIPO_GRAFICO FROM VISAO V WHERE V.ID = VISAO_ID), "
				+ "NOME, "
				+ "ALIAS, "
				+ "DESCRICAO, "
				+ "MASCARA, "
				+ "FUNCAO_AGRUPAMENTO, "
				+ "TIPO_SUBTOTAL_ID,"
				+ "(SELECT T.DESCRICAO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "(SELECT T.FUNCAO_AGRUPAMENTO FROM TIPO_SUBTOTAL T WHERE T.ID = TIPO_SUBTOTAL_ID), "
				+ "LOV, "
				+ "FLAG_LOV_DINAMICO, "
				+ "FLAG_ATIVO, "
				+ "PERCENTUAL_TAMANHO, "
				+ "CLASSE, "
				+ "ID_CLASSE,"
				+ "ORDEM_AGRUPAMENTO,"
				+ "ORDEM,"
				+ "ORDEM_ORDENACAO, "
				+ "FLAG_ORDENACAO_ASCENDENTE, "
				+ "TIPO_EXPRESSAO_GRAFICO FROM CAMPO WHERE VISAO_ID=? ORDER BY ORDEM, ID", new Object[] { model.getVisaoModel().getId() });

		return db.<CampoModel>getCollectionBean(CampoModel.class, new String[] {
				"id",
				"idExterno",
				"visaoModel.id",
				"visaoModel.tipoGrafico",
				"nome",
				"alias",
				"descricao",
				"mascara",
				"funcaoAgrupamento",
				"tipoSubtotalModel.id",
				"tipoSubtotalModel.descricao",
				"tipoSubtotalModel.funcaoAgrupamento",
				"lov",
				"flagLovDinamico",
				"flagAtivo",
				"percentualTamanho",
				"classe",
				"idClasse",
				"ordemAgrupamento",
				"ordem",
				"ordemOrdenacao",
				"flagOrdenacaoAscendente",
				"tipoExpressaoGrafico" });

	}

	/**
	 * Returns the same instance it was given, now carrying the new primary key. ID_EXTERNO is not
	 * among the inserted columns, so new rows get no external id here.
	 */
	@Override
	public CampoModel inserir(CampoModel model, String connection) throws TSApplicationException {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		// The id is drawn from campo_id_seq and written into the model before the INSERT runs. If
		// execute then throws, the model still holds the drawn id.
		model.setId(db.getSequenceNextValue("campo_id_seq"));

		// The 19 bound values must match the 19 columns in order. Here ORDEM comes before
		// ORDEM_AGRUPAMENTO, unlike in the SELECTs. Optional text passes through
		// UtilitarioRenrozo.tratarString and the subtotal id through TSUtil.tratarLong before
		// binding. getVisaoModel() and getTipoSubtotalModel() must be non-null, or building the
		// array throws a NullPointerException.
		db.setSQL("INSERT INTO CAMPO(ID, "
				+ "VISAO_ID, "
				+ "NOME, "
				+ "ALIAS, "
				+ "DESCRICAO, "
				+ "MASCARA, "
				+ "FUNCAO_AGRUPAMENTO, "
				+ "TIPO_SUBTOTAL_ID, "
				+ "LOV, "
				+ "FLAG_LOV_DINAMICO, "
				+ "FLAG_ATIVO, "
				+ "PERCENTUAL_TAMANHO, "
				+ "CLASSE, "
				+ "ID_CLASSE, "
				+ "ORDEM, "
				+ "ORDEM_AGRUPAMENTO, "
				+ "ORDEM_ORDENACAO, "
				+ "FLAG_ORDENACAO_ASCENDENTE, "
				+ "TIPO_EXPRESSAO_GRAFICO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
				model.getId(),
				model.getVisaoModel().getId(),
				model.getNome(),
				model.getAlias(),
				UtilitarioRenrozo.tratarString(model.getDescricao()),
				UtilitarioRenrozo.tratarString(model.getMascara()),
				UtilitarioRenrozo.tratarString(model.getFuncaoAgrupamento()),
				TSUtil.tratarLong(model.getTipoSubtotalModel().getId()),
				UtilitarioRenrozo.tratarString(model.getLov()),
				model.getFlagLovDinamico(),
				model.getFlagAtivo(),
				model.getPercentualTamanho(),
				model.getClasse(),
				model.getIdClasse(),
				model.getOrdem(),
				model.getOrdemAgrupamento(),
				model.getOrdemOrdenacao(),
				model.getFlagOrdenacaoAscendente(),
				model.getTipoExpressaoGrafico() });

		db.execute();

		return model;
	}

	/**
	 * Overwrites the row whose ID equals model.getId() and returns the same instance. CLASSE,
	 * ID_CLASSE and ID_EXTERNO are not in the SET list, so they keep their stored values.
	 */
	@Override
	public CampoModel alterar(CampoModel model, String connection) throws TSApplicationException {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		// The 17 bound values follow the SET order, with ORDEM_AGRUPAMENTO before ORDEM and the
		// key last for WHERE ID. PERCENTUAL_TAMANHO passes through UtilitarioRenrozo.tratarDouble.
		// Both nested models must be non-null, or building the array throws a
		// NullPointerException.
		db.setSQL("UPDATE CAMPO SET VISAO_ID=?, "
				+ "NOME=?, "
				+ "ALIAS=?, "
				+ "DESCRICAO=?, "
				+ "MASCARA=?, "
				+ "FUNCAO_AGRUPAMENTO=?, "
				+ "TIPO_SUBTOTAL_ID=?, "
				+ "LOV=?, "
				+ "FLAG_LOV_DINAMICO=?, "
				+ "FLAG_ATIVO=?, "
				+ "PERCENTUAL_TAMANHO = ?, "
				+ "ORDEM_AGRUPAMENTO = ?, "
				+ "ORDEM=?, "
				+ "ORDEM_ORDENACAO=?, "
				+ "FLAG_ORDENACAO_ASCENDENTE=?, "
				+ "TIPO_EXPRESSAO_GRAFICO=? WHERE ID=?", new Object[] {
				model.getVisaoModel().getId(),
				model.getNome(),
				model.getAlias(),
				UtilitarioRenrozo.tratarString(model.getDescricao()),
				UtilitarioRenrozo.tratarString(model.getMascara()),
				UtilitarioRenrozo.tratarString(model.getFuncaoAgrupamento()),
				model.getTipoSubtotalModel().getId(),
				UtilitarioRenrozo.tratarString(model.getLov()),
				model.getFlagLovDinamico(),
				model.getFlagAtivo(),
				UtilitarioRenrozo.tratarDouble(model.getPercentualTamanho()),
				model.getOrdemAgrupamento(),
				model.getOrdem(),
				model.getOrdemOrdenacao(),
				model.getFlagOrdenacaoAscendente(),
				model.getTipoExpressaoGrafico(),
				model.getId() });

		db.execute();

		return model;
	}

	/**
	 * Deletes the single row whose primary key equals model.getId(). No other model property is
	 * read.
	 */
	@Override
	public void excluir(CampoModel model, String connection) throws TSApplicationException {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		db.setSQL("DELETE FROM CAMPO WHERE ID = ? ", new Object[] { model.getId() });

		db.execute();
	}

	/**
	 * Deletes every row whose ID_EXTERNO equals the value bound from model.getId(). The statement
	 * runs on the given connection.
	 */
	@Override
	public void excluirPorIdExterno(CampoModel model, String connection) throws TSApplicationException {

		TSDataBaseBrokerIf db = TSDataBaseBrokerFactory.getDataBaseBrokerIf(connection);

		db.setSQL("DELETE FROM CAMPO WHERE ID_EXTERNO = ? ", new Object[] { model.getId() });

		db.execute();
	}

}
