/*
 * Maps PARAMETRO rows onto ParametroModel beans and writes them back. The CLASSE description comes
 * in through a correlated subquery that fills classeModel.descricao. The VISAO_ID and CLASSE_ID
 * columns are read into, and written from, the nested visaoModel.id and classeModel.id. Because of
 * this, the single-model inserir needs both getVisaoModel() and getClasseModel() non-null, and
 * alterar needs getClasseModel(). Reads come in two column sets: the data-source overloads include
 * ID_EXTERNO, while the VisaoModel queries and pesquisarPorParametroSQL leave it out. The list
 * form of inserir checks each name within its view before inserting.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

/**
 * Parameter access. The methods without a data source argument use RenroZoSistemaBasicoDS. The
 * overloads that take a data source name run the same statements on the JNDI data source the
 * caller gives, each with a broker of its own.
 */
public final class ParametroDAO implements CrudGeralDAO<ParametroModel>
{
	/**
	 * Delegates to the two-argument obter on the basic-system data source; only the id of the
	 * model is used.
	 */
	@Override
	public ParametroModel obter(final ParametroModel modelo)
	{
	    return this.obter(modelo, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Delegates to the data-source overload, which filters on modelo.getVisaoModel().getId()
	 * alone. Any other field set on the model does not narrow the result.
	 */
	@Override
	public List<ParametroModel> pesquisar(final ParametroModel modelo)
	{
	    return this.pesquisar(modelo, "jboss/datasources/RenroZoSistemaBasicoDS");
	}
	
	/**
	 * Returns all parameters of one view, active or not, ordered by ORDEM. ID_EXTERNO is not
	 * selected, so idExterno is not loaded by this query.
	 */
	public List<ParametroModel> pesquisar(final VisaoModel visaoModelo)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

	    StringBuilder sqlBuilder = new StringBuilder();
	    sqlBuilder.append("SELECT ");
	    sqlBuilder.append("		ID, ");
	    sqlBuilder.append("		NOME, ");
	    sqlBuilder.append("		DESCRICAO, ");
	    sqlBuilder.append("		TITULO, ");
	    sqlBuilder.append("		ORDEM, ");
	    sqlBuilder.append("		VALOR_PADRAO, ");
	    sqlBuilder.append("		FLAG_PERMITE_NULO, ");
	    sqlBuilder.append("		LOV, ");
	    sqlBuilder.append("		FLAG_LOV_DINAMICO, ");
	    sqlBuilder.append("		FLAG_ATIVO, ");
	    sqlBuilder.append("		VISAO_ID, ");
	    sqlBuilder.append("		CLASSE_ID,");
	    // A scalar subquery rather than a join. A parameter whose CLASSE_ID matches no CLASSE row
	    // is still returned, with NULL in this column instead of being dropped.
	    sqlBuilder.append(" 	(SELECT C.DESCRICAO FROM CLASSE C WHERE C.ID = CLASSE_ID),");
	    sqlBuilder.append(" 	CLASSE, ");
	    sqlBuilder.append(" 	ID_CLASSE, ");
	    sqlBuilder.append(" 	QUERY_RESULTADO_EXIBICAO ");
	    sqlBuilder.append("FROM PARAMETRO ");
	    sqlBuilder.append("WHERE VISAO_ID=? ");
	    sqlBuilder.append("ORDER BY ORDEM");

	    // Only the view id is bound; a null id makes VISAO_ID = NULL unknown for every row, so no
	    // rows come back.
	    dataBaseBrokerIf.setSQL(sqlBuilder.toString(), new Object[]{visaoModelo.getId()});
	    
	    // Sixteen property names for sixteen selected columns. The subquery column sits between
	    // CLASSE_ID and CLASSE, so it maps to classeModel.descricao.
	    return dataBaseBrokerIf.getCollectionBean(ParametroModel.class, new String[]{"id",
	    																			 "nome",
	    																			 "descricao",
	    																			 "titulo",
	    																			 "ordem",
	    																			 "valorPadrao",
	    																			 "flagPermiteNulo",
	    																			 "lov",
	    																			 "flagLovDinamico",
	    																			 "flagAtivo",
	    																			 "visaoModel.id",
	    																			 "classeModel.id",
	    																			 "classeModel.descricao",
	    																			 "classe",
	    																			 "idClasse",
	    																			 "queryResultadoExibicao"});
	}

	/**
	 * Same query as pesquisar(VisaoModel) with one extra condition, so only parameters flagged
	 * active in the view are returned, still ordered by ORDEM.
	 */
	public List<ParametroModel> pesquisarAtivos(final VisaoModel visaoModelo)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

	    StringBuilder sqlBuilder = new StringBuilder();
	    sqlBuilder.append("SELECT ");
	    sqlBuilder.append("		ID, ");
	    sqlBuilder.append("		NOME, ");
	    sqlBuilder.append("		DESCRICAO, ");
	    sqlBuilder.append("		TITULO, ");
	    sqlBuilder.append("		ORDEM, ");
	    sqlBuilder.append("		VALOR_PADRAO, ");
	    sqlBuilder.append("		FLAG_PERMITE_NULO, ");
	    sqlBuilder.append("		LOV, ");
	    sqlBuilder.append("		FLAG_LOV_DINAMICO, ");
	    sqlBuilder.append("		FLAG_ATIVO, ");
	    sqlBuilder.append("		VISAO_ID, ");
	    sqlBuilder.append("		CLASSE_ID,");
	    sqlBuilder.append(" 	(SELECT C.DESCRICAO FROM CLASSE C WHERE C.ID = CLASSE_ID),");
	    sqlBuilder.append(" 	CLASSE, ");
	    sqlBuilder.append(" 	ID_CLASSE, ");
	    sqlBuilder.append(" 	QUERY_RESULTADO_EXIBICAO ");
	    sqlBuilder.append("FROM PARAMETRO ");
	    sqlBuilder.append("WHERE VISAO_ID=? ");
	    // The boolean column is used directly as a condition, so rows with FLAG_ATIVO false or
	    // NULL are excluded.
	    sqlBuilder.append("AND FLAG_ATIVO ");
	    sqlBuilder.append("ORDER BY ORDEM");

	    dataBaseBrokerIf.setSQL(sqlBuilder.toString(), new Object[]{visaoModelo.getId()});
	    
	    return dataBaseBrokerIf.getCollectionBean(ParametroModel.class, new String[]{"id",
	    																			 "nome",
	    																			 "descricao",
	    																			 "titulo",
	    																			 "ordem",
	    																			 "valorPadrao",
	    																			 "flagPermiteNulo",
	    																			 "lov",
	    																			 "flagLovDinamico",
	    																			 "flagAtivo",
	    																			 "visaoModel.id",
	    																			 "classeModel.id",
	    																			 "classeModel.descricao",
	    																			 "classe",
	    																			 "idClasse",
	    																			 "queryResultadoExibicao"});
	}
	
	/**
	 * Finds the parameters of the same view whose LOV text contains this parameter's name written
	 * as a $P{...} placeholder. The view comes from modelo.getVisaoModel() and the name from
	 * modelo.getNome(). The query does not exclude the parameter's own row, so it appears in the
	 * result if its own LOV holds that placeholder.
	 */
	public List<ParametroModel> pesquisarPorParametroSQL(final ParametroModel modelo)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

	    StringBuilder sqlBuilder = new StringBuilder();
	    sqlBuilder.append("SELECT ");
	    sqlBuilder.append("		ID, ");
	    sqlBuilder.append("		NOME, ");
	    sqlBuilder.append("		DESCRICAO, ");
	    sqlBuilder.append("		TITULO, ");
	    sqlBuilder.append("		ORDEM, ");
	    sqlBuilder.append("		VALOR_PADRAO, ");
	    sqlBuilder.append("		FLAG_PERMITE_NULO, ");
	    sqlBuilder.append("		LOV, ");
	    sqlBuilder.append("		FLAG_LOV_DINAMICO, ");
	    sqlBuilder.append("		FLAG_ATIVO, ");
	    sqlBuilder.append("		VISAO_ID, ");
	    sqlBuilder.append("		CLASSE_ID,");
	    sqlBuilder.append(" 	(SELECT C.DESCRICAO FROM CLASSE C WHERE C.ID = CLASSE_ID),");
	    sqlBuilder.append(" 	CLASSE, ");
	    sqlBuilder.append(" 	ID_CLASSE, ");
	    sqlBuilder.append(" 	QUERY_RESULTADO_EXIBICAO ");
	    sqlBuilder.append("FROM PARAMETRO ");
	    sqlBuilder.append("WHERE VISAO_ID=? ");
	    // ilike is PostgreSQL's case-insensitive LIKE, so the placeholder matches regardless of
	    // letter case.
	    sqlBuilder.append("AND LOV ilike ? ");
	    sqlBuilder.append("ORDER BY ORDEM");

	    // For nome "dataInicio" the pattern is "%$P{dataInicio}%", which matches an LOV such as
	    // "SELECT ... WHERE d >= $P{DATAINICIO}". Underscores or percent signs inside nome act as
	    // LIKE wildcards, and a null nome is concatenated as the text null.
	    String padrao = "%" + "$P{" + modelo.getNome() + "}" + "%";
	    dataBaseBrokerIf.setSQL(sqlBuilder.toString(), new Object[]{modelo.getVisaoModel().getId(), padrao});
	    
	    // Same sixteen-property mapping as the other VisaoModel queries; idExterno is not filled.
	    return dataBaseBrokerIf.getCollectionBean(ParametroModel.class, new String[]{"id",
				 "nome",
				 "descricao",
				 "titulo",
				 "ordem",
				 "valorPadrao",
				 "flagPermiteNulo",
				 "lov",
				 "flagLovDinamico",
				 "flagAtivo",
				 "visaoModel.id",
				 "classeModel.id",
				 "classeModel.descricao",
				 "classe",
				 "idClasse",
				 "queryResultadoExibicao"});
	}

	/**
	 * Delegates to the data-source overload on the basic-system data source and returns the same
	 * model with its new id.
	 */
	@Override
	public ParametroModel inserir(final ParametroModel modelo) throws TSApplicationException
	{
	    return this.inserir(modelo, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Delegates the duplicate-checked batch insert to the basic-system data source.
	 */
	public void inserir(final List<ParametroModel> parametroModelList) throws TSApplicationException
	{
	    this.inserir(parametroModelList, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Inserts only the parameters whose name is not already used in their view; existing ones are
	 * skipped, not updated. For example, with a list [a, b] where b already exists, only a is
	 * inserted and gets a new id, while b keeps whatever id it had. Every entry needs a non-null
	 * visaoModel. An exception from one insert stops the loop, leaving earlier entries inserted.
	 */
	public void inserir(final List<ParametroModel> parametroModelList, final String dataSource) throws TSApplicationException
	{
	    for (ParametroModel param : parametroModelList)
	    {
	        // A fresh broker is taken for every entry, and the single-model inserir takes yet
	        // another one for the insert.
	        final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
	        dataBaseBrokerIf.setSQL("SELECT ID FROM PARAMETRO WHERE VISAO_ID = ? AND NOME = ?", new Object[]{param.getVisaoModel().getId(),
	                                                                                                           param.getNome()});
	        
	        // Only the id is mapped; the lookup serves as an existence test for the view-and-name
	        // pair.
	        ParametroModel resultado = (ParametroModel) dataBaseBrokerIf.getObjectBean(ParametroModel.class, new String[]{"id"});
	        
	        // When TSUtil.isEmpty holds for the lookup result, the parameter is inserted on the
	        // same data source that was searched.
	        if (TSUtil.isEmpty(resultado))
	        {
	            // This call assigns the sequence id onto param itself, so the caller's list
	            // entries carry their new ids afterwards.
	            this.inserir(param, dataSource);
	        }
	    }
	}

	/**
	 * Delegates to the data-source overload; the model must carry a classeModel.
	 */
	@Override
	public ParametroModel alterar(final ParametroModel modelo) throws TSApplicationException
	{
	    return this.alterar(modelo, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Delegates the single-row delete by ID to the basic-system data source.
	 */
	@Override
	public void excluir(final ParametroModel modelo) throws TSApplicationException
	{
	    this.excluir(modelo, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Removes every parameter of the given view from the basic-system data source.
	 */
	public void excluirTodos(final VisaoModel modelo) throws TSApplicationException
	{
	    this.excluirTodos(modelo, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * One DELETE clears all PARAMETRO rows with the view's id on the named data source. Only
	 * modelo.getId() is read.
	 */
	public void excluirTodos(final VisaoModel modelo, final String dataSource) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
	    dataBaseBrokerIf.setSQL("DELETE FROM PARAMETRO WHERE VISAO_ID = ?", new Object[]{modelo.getId()});
		dataBaseBrokerIf.execute();
	}

	/**
	 * Loads one parameter by ID, with ID_EXTERNO included, on the named data source.
	 */
	@Override
	public ParametroModel obter(final ParametroModel parametroModel, final String dataSource)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);

	    // Seventeen columns, where ID_EXTERNO comes second, matching the seventeen property names
	    // below in order.
	    dataBaseBrokerIf.setSQL("SELECT ID, ID_EXTERNO, NOME, DESCRICAO, TITULO, ORDEM, VALOR_PADRAO, FLAG_PERMITE_NULO, LOV, FLAG_LOV_DINAMICO, FLAG_ATIVO, VISAO_ID, CLASSE_ID, (SELECT C.DESCRICAO FROM CLASSE C WHERE C.ID = CLASSE_ID), CLASSE, ID_CLASSE, QUERY_RESULTADO_EXIBICAO FROM PARAMETRO WHERE ID=?", new Object[]{parametroModel.getId()});
	    
	    return (ParametroModel) dataBaseBrokerIf.getObjectBean(ParametroModel.class, new String[]{"id",
	                                                                                              "idExterno",
	                                                                                              "nome",
	                                                                                              "descricao",
	                                                                                              "titulo",
	                                                                                              "ordem",
	                                                                                              "valorPadrao",
	                                                                                              "flagPermiteNulo",
	                                                                                              "lov",
	                                                                                              "flagLovDinamico",
	                                                                                              "flagAtivo",
	                                                                                              "visaoModel.id",
	                                                                                              "classeModel.id",
	                                                                                              "classeModel.descricao",
	                                                                                              "classe",
	                                                                                              "idClasse",
	                                                                                              "queryResultadoExibicao"});
	}

	/**
	 * Looks a parameter up by its ID_EXTERNO value rather than its own ID, returning the full
	 * seventeen-property bean.
	 */
	@Override
	public ParametroModel obterPorIdExterno(final Long idExterno, final String dataSource)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);

	    dataBaseBrokerIf.setSQL("SELECT ID, ID_EXTERNO, NOME, DESCRICAO, TITULO, ORDEM, VALOR_PADRAO, FLAG_PERMITE_NULO, LOV, FLAG_LOV_DINAMICO, FLAG_ATIVO, VISAO_ID, CLASSE_ID, (SELECT C.DESCRICAO FROM CLASSE C WHERE C.ID = CLASSE_ID), CLASSE, ID_CLASSE, QUERY_RESULTADO_EXIBICAO FROM PARAMETRO WHERE ID_EXTERNO = ?", new Object[]{idExterno});
	    
	    return (ParametroModel) dataBaseBrokerIf.getObjectBean(ParametroModel.class, new String[]{"id",
	                                                                                              "idExterno",
	                                                                                              "nome",
	                                                                                              "descricao",
	                                                                                              "titulo",
	                                                                                              "ordem",
	                                                                                              "valorPadrao",
	                                                                                              "flagPermiteNulo",
	                                                                                              "lov",
	                                                                                              "flagLovDinamico",
	                                                                                              "flagAtivo",
	                                                                                              "visaoModel.id",
	                                                                                              "classeModel.id",
	                                                                                              "classeModel.descricao",
	                                                                                              "classe",
	                                                                                              "idClasse",
	                                                                                              "queryResultadoExibicao"});
	}

	/**
	 * Lists every parameter of modelo.getVisaoModel()'s view, active or not, ordered by ORDEM,
	 * with idExterno included. The model must carry a non-null visaoModel.
	 */
	@Override
	public List<ParametroModel> pesquisar(final ParametroModel modelo, final String dataSource)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);

	    dataBaseBrokerIf.setSQL("SELECT ID, ID_EXTERNO, NOME, DESCRICAO, TITULO, ORDEM, VALOR_PADRAO, FLAG_PERMITE_NULO, LOV, FLAG_LOV_DINAMICO, FLAG_ATIVO, VISAO_ID, CLASSE_ID, (SELECT C.DESCRICAO FROM CLASSE C WHERE C.ID = CLASSE_ID), CLASSE, ID_CLASSE, QUERY_RESULTADO_EXIBICAO FROM PARAMETRO WHERE VISAO_ID=? ORDER BY ORDEM", new Object[]{modelo.getVisaoModel().getId()});
	    
	    return dataBaseBrokerIf.getCollectionBean(ParametroModel.class, new String[]{"id",
	                                                                                 "idExterno",
	                                                                                 "nome",
	                                                                                 "descricao",
	                                                                                 "titulo",
	                                                                                 "ordem",
	                                                                                 "valorPadrao",
	                                                                                 "flagPermiteNulo",
	                                                                                 "lov",
	                                                                                 "flagLovDinamico",
	                                                                                 "flagAtivo",
	                                                                                 "visaoModel.id",
	                                                                                 "classeModel.id",
	                                                                                 "classeModel.descricao",
	                                                                                 "classe",
	                                                                                 "idClasse",
	                                                                                 "queryResultadoExibicao"});
	}

	/**
	 * Inserts one parameter on the named data source and returns the same instance with its new
	 * id. ID_EXTERNO is not among the inserted columns, so the new row gets that column's default.
	 */
	@Override
	public ParametroModel inserir(final ParametroModel modelo, final String dataSource) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);

	    // The id comes from parametro_id_seq on the same data source and is set on the model
	    // before the insert runs.
	    modelo.setId(dataBaseBrokerIf.getSequenceNextValue("parametro_id_seq"));
	    dataBaseBrokerIf.setSQL("INSERT INTO PARAMETRO(ID, NOME, DESCRICAO, TITULO, ORDEM, VALOR_PADRAO, FLAG_PERMITE_NULO, LOV, FLAG_LOV_DINAMICO, FLAG_ATIVO, VISAO_ID, CLASSE_ID, CLASSE, ID_CLASSE, QUERY_RESULTADO_EXIBICAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{modelo.getId(),
	                                                                                                                                          modelo.getNome(),
	                                                                                                                                          UtilitarioRenrozo.tratarString(modelo.getDescricao()),
	                                                                                                                                          modelo.getTitulo(),
	                                                                                                                                          modelo.getOrdem(),
	                                                                                                                                          UtilitarioRenrozo.tratarString(modelo.getValorPadrao()),
	                                                                                                                                          modelo.getFlagPermiteNulo(),
	                                                                                                                                          UtilitarioRenrozo.tratarString(modelo.getLov()),
	                                                                                                                                          modelo.getFlagLovDinamico(),
	                                                                                                                                          modelo.getFlagAtivo(),
	                                                                                                                                          modelo.getVisaoModel().getId(),
	                                                                                                                                          modelo.getClasseModel().getId(),
	                                                                                                                                          modelo.getClasse(),
	                                                                                                                                          modelo.getIdClasse(),
	                                                                                                                                          modelo.getQueryResultadoExibicao()});
		// The fifteen values above follow the column list in order. DESCRICAO, VALOR_PADRAO and
		// LOV pass through tratarString; the rest are bound as given.
		dataBaseBrokerIf.execute();
		
		return modelo;
	}

	/**
	 * Updates the row matched by modelo.getId() and returns the argument. VISAO_ID and CLASSE are
	 * not in the SET list, so this method leaves the view and the CLASSE text of the row
	 * unchanged.
	 */
	@Override
	public ParametroModel alterar(final ParametroModel modelo, final String dataSource) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);

	    dataBaseBrokerIf.setSQL("UPDATE PARAMETRO SET NOME=?, DESCRICAO=?, TITULO=?, ORDEM=?, VALOR_PADRAO=?, FLAG_PERMITE_NULO=?, LOV=?, FLAG_LOV_DINAMICO=?, FLAG_ATIVO=?, CLASSE_ID=?, ID_CLASSE=?, QUERY_RESULTADO_EXIBICAO=? WHERE ID=?", new Object[]{modelo.getNome(),
	                                                                                                                                                                                           UtilitarioRenrozo.tratarString(modelo.getDescricao()),
	                                                                                                                                                                                           modelo.getTitulo(),
	                                                                                                                                                                                           modelo.getOrdem(),
	                                                                                                                                                                                           UtilitarioRenrozo.tratarString(modelo.getValorPadrao()),
	                                                                                                                                                                                           modelo.getFlagPermiteNulo(),
	                                                                                                                                                                                           UtilitarioRenrozo.tratarString(modelo.getLov()),
	                                                                                                                                                                                           modelo.getFlagLovDinamico(),
	                                                                                                                                                                                           modelo.getFlagAtivo(),
	                                                                                                                                                                                           modelo.getClasseModel().getId(),
	                                                                                                                                                                                           modelo.getIdClasse(),
	                                                                                                                                                                                           modelo.getQueryResultadoExibicao(),
	                                                                                                                                                                                           modelo.getId()});
		// The thirteen bound values follow the twelve SET columns in order, with the id last for
		// the WHERE clause.
		dataBaseBrokerIf.execute();

		return modelo;
	}

	/**
	 * Deletes the single row whose ID equals modelo.getId() on the named data source.
	 */
	@Override
	public void excluir(final ParametroModel modelo, final String dataSource) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
	    dataBaseBrokerIf.setSQL("DELETE FROM PARAMETRO WHERE ID = ?", new Object[]{modelo.getId()});
		dataBaseBrokerIf.execute();
	}

	@Override
	public void excluirPorIdExterno(final ParametroModel modelo, final String dataSource) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
	    dataBaseBrokerIf.setSQL("DELETE FROM PARAMETRO WHERE ID_EXTERNO = ?", new Object[]{modelo.getId()});
		// Runs the delete on the caller's data source; every row sharing the bound ID_EXTERNO
		// value is removed.
		dataBaseBrokerIf.execute();
	}
}
