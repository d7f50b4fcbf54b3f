/*
 * Reads and writes rows of the VISAO table through a broker obtained per call from
 * TSDataBaseBrokerFactory. Each read fills VisaoModel beans, including nested conexao, categoria
 * and Jasper-model properties, from scalar subqueries. Each CRUD operation has a form taking a
 * data source name and a shorter form that delegates to it with one fixed JNDI data source; the
 * two access-filtered searches use that fixed source directly. Every read builds a SELECT whose
 * column order must stay in step with the property-path array handed to the broker, and every
 * write binds parameters in placeholder order. No state is kept between calls, so the methods can
 * be called in any order.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

/**
 * Holds no fields; each method opens its own broker, so an instance carries nothing from one call
 * to the next.
 */
public final class VisaoDAO implements CrudGeralDAO<VisaoModel>	{
	
	/**
	 * Looks up a single view by primary key on the fixed default data source by delegating to the
	 * two-argument overload.
	 */
	@Override
	public VisaoModel obter(VisaoModel model) {
		return this.obter(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}
	
	@Override
	public VisaoModel obter(VisaoModel model, String dataSource) {
		
		// The broker is resolved from the JNDI name given by the caller, so the same query can run
		// against any configured data source.
		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
		
		// The descriptions of the linked connection and category, and the Jasper model's file,
		// images, height and flag, come from scalar subqueries rather than joins, so a view whose
		// foreign key is null or points nowhere still yields a row, with those columns null.
		final StringBuilder sql = new StringBuilder()
		.append(" SELECT ")
		.append(" ID, ")
		.append(" ID_EXTERNO, ")
		.append(" NOME, ")
		.append(" DESCRICAO, ")
		.append(" ABREVIACAO, ")
		.append(" CONEXAO_ID, ")
		.append(" (SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = V.CONEXAO_ID), ")
		.append(" CATEGORIA_ID, ")
		.append(" (SELECT CAT.DESCRICAO FROM CATEGORIA CAT WHERE CAT.ID = V.CATEGORIA_ID), ")
		.append(" TIPO_VISAO, ")
		.append(" SQL, ")
		.append(" ALIAS, ")
		.append(" ALIAS_APRESENTACAO, ")
		.append(" FLAG_ATIVO, ")
		.append(" MODELO_JASPER_ID, ")
		.append(" (SELECT MJ.ARQUIVO FROM MODELO_JASPER MJ WHERE MJ.ID = V.MODELO_JASPER_ID), ")
		.append(" (SELECT IMAGEM1 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ")
		.append(" (SELECT IMAGEM2 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ")
		.append(" (SELECT ALTURA FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ")
		.append(" (SELECT FLAG_JASPER FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ")
		.append(" ARQUIVO, ")
		.append(" TIPO_GRAFICO ")
		.append(" FROM VISAO V ") 
		.append(" WHERE ID=? ");
		
		// Only model.getId() is read from the argument; the other fields of the passed model play
		// no part in the lookup.
		broker.setSQL(sql.toString(), new Object[] { model.getId() });
		
		// The 22 property paths line up one-to-one with the 22 selected columns, so inserting or
		// removing a column in the SELECT means doing the same at the same position in this array.
		return (VisaoModel) broker.getObjectBean(VisaoModel.class, new String[] { 
			"id", 
			"idExterno", 
			"nome", 
			"descricao",
			"abreviacao",
			"conexaoModel.id", 
			"conexaoModel.descricao",
			"categoriaModel.id", 
			"categoriaModel.descricao",
			"tipoVisao",
			"sql",
			"alias",
			"aliasApresentacao",
			"flagAtivo",
			"modeloJasperModel.id",
			"modeloJasperModel.arquivo",
			"modeloJasperModel.imagem1",
			"modeloJasperModel.imagem2",
			"modeloJasperModel.altura",
			"modeloJasperModel.flagJasper",
			"arquivo",
			"tipoGrafico"
		});
	}
	
	
	
	/**
	 * Same lookup as obter but keyed on ID_EXTERNO; it selects only the Jasper model's id and
	 * file, so imagem1, imagem2, altura and flagJasper are left unset on the returned bean (18
	 * columns, 18 paths).
	 */
	@Override
	public VisaoModel obterPorIdExterno(Long idExterno, String dataSource) {
		
		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
		
		final StringBuilder sql = new StringBuilder()
		.append(" SELECT ")
		.append(" ID, ")
		.append(" ID_EXTERNO, ")
		.append(" NOME, ")
		.append(" DESCRICAO, ")
		.append(" ABREVIACAO, ")
		.append(" CONEXAO_ID, ")
		.append(" (SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = V.CONEXAO_ID), ")
		.append(" CATEGORIA_ID, ")
		.append(" (SELECT CAT.DESCRICAO FROM CATEGORIA CAT WHERE CAT.ID = V.CATEGORIA_ID), ")
		.append(" TIPO_VISAO, ")
		.append(" SQL, ")
		.append(" ALIAS, ")
		.append(" ALIAS_APRESENTACAO, ")
		.append(" FLAG_ATIVO, ")
		.append(" MODELO_JASPER_ID, ")
		.append(" (SELECT MJ.ARQUIVO FROM MODELO_JASPER MJ WHERE MJ.ID = V.MODELO_JASPER_ID), ")
		.append(" ARQUIVO, ")
		.append(" TIPO_GRAFICO ")
		.append(" FROM VISAO V ") 
		.append(" WHERE ID_EXTERNO = ? ");
		
		broker.setSQL(sql.toString(), new Object[] { idExterno });
		
		return (VisaoModel) broker.getObjectBean(VisaoModel.class, new String[] { 
			"id", 
			"idExterno", 
			"nome", 
			"descricao",
			"abreviacao",
			"conexaoModel.id", 
			"conexaoModel.descricao",
			"categoriaModel.id", 
			"categoriaModel.descricao",
			"tipoVisao",
			"sql",
			"alias",
			"aliasApresentacao",
			"flagAtivo",
			"modeloJasperModel.id",
			"modeloJasperModel.arquivo",
			"arquivo",
			"tipoGrafico"
		});
		
	}
	
	/**
	 * Delegates to the two-argument search with the fixed default data source.
	 */
	@Override
	public List<VisaoModel> pesquisar(VisaoModel model) {
		return this.pesquisar(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Lists the views visible to one user, always on the fixed default data source. Besides the
	 * text, connection, category, type and active-flag filters taken from filtro and model, a view
	 * passes only if it is linked to one of the user's groups or is returned by the
	 * VISOES_CATEGORIA_USUARIO database function for that user. Both getConexaoModel() and
	 * getCategoriaModel() are dereferenced, so the nested models must be present even when no
	 * filter is wanted.
	 */
	public List<VisaoModel> pesquisarPorUsuario(VisaoModel model, UsuarioModel usuario, String filtro) {

		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		final StringBuilder sql = new StringBuilder();

		sql.append(" SELECT ");
		
		sql.append(" 	ID, ");
		sql.append(" 	ID_EXTERNO, ");
		
		sql.append(" 	NOME, ");
		sql.append(" 	DESCRICAO, ");
		
		// Falls back to NOME when ABREVIACAO is null, so the abbreviation is filled from the name
		// when none is stored.
		sql.append(" 	COALESCE(ABREVIACAO, NOME), ");
		
		sql.append(" 	CONEXAO_ID, ");
		sql.append(" 	(SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = V.CONEXAO_ID), ");
		// Also fetches the connection's JNDI value, which obter and the plain pesquisar leave out.
		sql.append(" 	(SELECT C2.JNDI FROM CONEXAO C2 WHERE C2.ID = V.CONEXAO_ID), ");
		
		sql.append(" 	CATEGORIA_ID, ");
		sql.append(" 	(SELECT C2.DESCRICAO FROM CATEGORIA C2 WHERE C2.ID = V.CATEGORIA_ID), ");

		sql.append(" 	TIPO_VISAO, ");
		sql.append(" 	SQL, ");

		sql.append(" 	ALIAS, ");
		sql.append(" 	ALIAS_APRESENTACAO, ");
		
		sql.append(" 	FLAG_ATIVO, ");

		sql.append(" 	MODELO_JASPER_ID, ");
		sql.append(" 	(SELECT ARQUIVO FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT IMAGEM1 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT IMAGEM2 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT ALTURA FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT FLAG_JASPER FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");

		sql.append(" 	ARQUIVO, ");
		sql.append(" 	TIPO_GRAFICO ");

		sql.append(" FROM VISAO V ");

		sql.append(" WHERE ");

		// The same filter value is bound to both placeholders and matched against NOME or
		// DESCRICAO with ILIKE; when it is null, COALESCE substitutes the column itself, so each
		// side compares a value with itself and the text filter stops narrowing the result.
		sql.append(" 	(SEM_ACENTOS(NOME) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(NOME)) OR SEM_ACENTOS(DESCRICAO) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(DESCRICAO))) ");
		// A null connection id leaves CONEXAO_ID compared with itself, which keeps every row whose
		// CONEXAO_ID is not null.
		sql.append(" 	AND CONEXAO_ID = COALESCE(?, CONEXAO_ID) ");
		// Null categories are folded to 0 on both sides: a null parameter keeps all rows, with or
		// without a category, while a bound 0 selects only views that have no category.
		sql.append(" 	AND COALESCE(CATEGORIA_ID, 0) = COALESCE(?, COALESCE(CATEGORIA_ID, 0)) ");
		// Unlike the other filters, a null type does not switch this test off: it defaults to 1,
		// so only views of type 1 are listed when no type is given.
		sql.append(" 	AND TIPO_VISAO = COALESCE(?, 1) ");
		// The active flag is compared directly, with no COALESCE, so a null flag matches no row,
		// because an equality with NULL is never true in SQL.
		sql.append(" 	AND FLAG_ATIVO = ? ");
		// Group access runs from the user through USUARIO_GRUPO to GRUPO_VISAO. The OR with the
		// category function below lets a view through by either route, and IN keeps a view listed
		// once even when several groups grant it.
		sql.append("	AND (ID IN (SELECT VISAO_ID FROM GRUPO_VISAO GV WHERE GV.GRUPO_ID IN (SELECT GRUPO_ID FROM USUARIO_GRUPO UG WHERE UG.USUARIO_ID = ?)) OR ");
		sql.append("		 ID IN (SELECT VISOES_CATEGORIA_USUARIO FROM VISOES_CATEGORIA_USUARIO(?))) "); 

		sql.append(" ORDER BY NOME ");

		// Eight values are bound in placeholder order: filtro twice for the two ILIKE tests, then
		// connection id, category id, type and active flag, and finally the user id twice, once
		// for the group subquery and once for the function call.
		broker.setSQL(sql.toString(), new Object[] { UtilitarioRenrozo.getStringIlike(filtro, true), UtilitarioRenrozo.getStringIlike(filtro, true), 
				TSUtil.tratarLong(model.getConexaoModel().getId()),
				TSUtil.tratarLong(model.getCategoriaModel().getId()),
				TSUtil.tratarInteger(model.getTipoVisao()),
				model.getFlagAtivo(), usuario.getId(), usuario.getId() });

		// The 23 paths follow the 23 selected columns in order, so the COALESCE result lands in
		// abreviacao and the JNDI subquery in conexaoModel.jndi.
		return (List<VisaoModel>) broker.getCollectionBean(VisaoModel.class, new String[] { 
			"id", 
			"idExterno", 
			"nome", 
			"descricao", 
			"abreviacao", 
			
			"conexaoModel.id", 
			"conexaoModel.descricao", 
			"conexaoModel.jndi", 
			
			"categoriaModel.id", 
			"categoriaModel.descricao", 
			
			"tipoVisao",
			"sql",
			"alias", 
			"aliasApresentacao",
			
			"flagAtivo",
			
			"modeloJasperModel.id",
			"modeloJasperModel.arquivo", 
			"modeloJasperModel.imagem1", 
			"modeloJasperModel.imagem2",
			"modeloJasperModel.altura",
			"modeloJasperModel.flagJasper",

			"arquivo",
			"tipoGrafico"
		});
	}

	/**
	 * Same search as pesquisarPorUsuario, but access is decided for one group: a view passes if
	 * GRUPO_VISAO links it to that group or VISOES_CATEGORIA_GRUPO returns it for the group id.
	 * The other filters, their null defaults and the ordering are identical.
	 */
	public List<VisaoModel> pesquisarPorGrupo(VisaoModel model, GrupoModel grupo, String filtro) {

		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		final StringBuilder sql = new StringBuilder();

		sql.append(" SELECT ");
		sql.append(" 	ID, ");
		sql.append(" 	ID_EXTERNO, ");
		sql.append(" 	NOME, ");
		sql.append(" 	DESCRICAO, ");
		sql.append(" 	COALESCE(ABREVIACAO, NOME), ");
		sql.append(" 	CONEXAO_ID, ");
		sql.append(" 	(SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = V.CONEXAO_ID), ");
		sql.append(" 	(SELECT C2.JNDI FROM CONEXAO C2 WHERE C2.ID = V.CONEXAO_ID), ");
		sql.append(" 	CATEGORIA_ID, ");
		sql.append(" 	(SELECT C2.DESCRICAO FROM CATEGORIA C2 WHERE C2.ID = V.CATEGORIA_ID), ");

		sql.append(" 	TIPO_VISAO, ");
		sql.append(" 	SQL, ");

		sql.append(" 	ALIAS, ");
		sql.append(" 	ALIAS_APRESENTACAO, ");
		sql.append(" 	FLAG_ATIVO, ");

		sql.append(" 	MODELO_JASPER_ID, ");
		sql.append(" 	(SELECT ARQUIVO FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT IMAGEM1 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT IMAGEM2 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT ALTURA FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" 	(SELECT FLAG_JASPER FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");

		sql.append(" 	ARQUIVO, ");
		sql.append(" 	TIPO_GRAFICO ");

		sql.append(" FROM VISAO V ");

		sql.append(" WHERE ");

		sql.append(" 	(SEM_ACENTOS(NOME) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(NOME)) OR SEM_ACENTOS(DESCRICAO) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(DESCRICAO))) ");
		sql.append(" 	AND CONEXAO_ID = COALESCE(?, CONEXAO_ID) ");
		sql.append(" 	AND COALESCE(CATEGORIA_ID, 0) = COALESCE(?, COALESCE(CATEGORIA_ID, 0)) ");
		sql.append(" 	AND TIPO_VISAO = COALESCE(?, 1) ");
		sql.append(" 	AND FLAG_ATIVO = ? ");
		// Here the group id is matched directly, with no step through USUARIO_GRUPO.
		sql.append(" 	AND (ID IN (SELECT VISAO_ID FROM GRUPO_VISAO GV WHERE GV.GRUPO_ID = ?) OR ");
		sql.append("	     ID IN (SELECT VISOES_CATEGORIA_GRUPO FROM VISOES_CATEGORIA_GRUPO(?))) ");

		sql.append(" ORDER BY NOME ");

		// As in the user search, eight values are bound in placeholder order, with grupo.getId()
		// filling both of the last two placeholders.
		broker.setSQL(sql.toString(), new Object[] { UtilitarioRenrozo.getStringIlike(filtro, true), UtilitarioRenrozo.getStringIlike(filtro, true), 
				TSUtil.tratarLong(model.getConexaoModel().getId()),
				TSUtil.tratarLong(model.getCategoriaModel().getId()),
				TSUtil.tratarInteger(model.getTipoVisao()),
				model.getFlagAtivo(), grupo.getId(), grupo.getId() });

		return (List<VisaoModel>) broker.getCollectionBean(VisaoModel.class, new String[] { 
			"id", 
			"idExterno", 
			"nome", 
			"descricao", 
			"abreviacao", 
			
			"conexaoModel.id", 
			"conexaoModel.descricao", 
			"conexaoModel.jndi", 
			
			"categoriaModel.id", 
			"categoriaModel.descricao", 
			
			"tipoVisao",
			"sql",
			"alias", 
			"aliasApresentacao",
			
			"flagAtivo",
			
			"modeloJasperModel.id",
			"modeloJasperModel.arquivo", 
			"modeloJasperModel.imagem1", 
			"modeloJasperModel.imagem2",
			"modeloJasperModel.altura",
			"modeloJasperModel.flagJasper",

			"arquivo",
			"tipoGrafico"
		});
	}
	
	/**
	 * Inserts on the fixed default data source; the two-argument inserir assigns the id.
	 */
	@Override
	public VisaoModel inserir(VisaoModel model) throws TSApplicationException {
		return this.inserir(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	@Override
	public VisaoModel alterar(VisaoModel model) throws TSApplicationException {
		return this.alterar(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Deletes by primary key on the fixed default data source.
	 */
	@Override
	public void excluir(VisaoModel model) throws TSApplicationException {
		this.excluir(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}

	/**
	 * Removes the VISAO row whose ID equals model.getId(); nothing else in the model is read.
	 */
	@Override
	public void excluir(VisaoModel model, String dataSource) throws TSApplicationException {
		
		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
		
		final StringBuilder sql = new StringBuilder().append(" DELETE FROM VISAO WHERE ID = ? ");
		
		broker.setSQL(sql.toString(), new Object[] { model.getId() });
		
		broker.execute();
	}
	
	
	/**
	 * Deletes by the ID_EXTERNO column, running the statement on the data source the caller names.
	 */
	@Override
	public void excluirPorIdExterno(VisaoModel model, String dataSource) throws TSApplicationException {
		
		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
		
		final StringBuilder sql = new StringBuilder().append(" DELETE FROM VISAO WHERE ID_EXTERNO = ? ");
		
		broker.setSQL(sql.toString(), new Object[] { model.getId() });
		
		broker.execute();
	}
	
	/**
	 * Filters by name, connection, category and active flag from the model, with no type, user or
	 * group restriction. Each of these filters, the active flag included, is switched off when its
	 * value is null.
	 */
	@Override
	public List<VisaoModel> pesquisar(VisaoModel model, String dataSource) {
		
		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);

		final StringBuilder sql = new StringBuilder();

		sql.append(" SELECT ");
		sql.append(" ID, ");
		sql.append(" ID_EXTERNO, ");
		sql.append(" NOME, ");
		sql.append(" DESCRICAO, ");
		sql.append(" ABREVIACAO, ");

		sql.append(" CONEXAO_ID, ");
		sql.append(" (SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = V.CONEXAO_ID), ");

		sql.append(" CATEGORIA_ID, ");
		sql.append(" (SELECT C2.DESCRICAO FROM CATEGORIA C2 WHERE C2.ID = V.CATEGORIA_ID), ");

		sql.append(" TIPO_VISAO, ");
		sql.append(" SQL, ");

		sql.append(" ALIAS, ");
		sql.append(" ALIAS_APRESENTACAO, ");
		sql.append(" FLAG_ATIVO, ");

		sql.append(" MODELO_JASPER_ID, ");
		
		sql.append(" (SELECT ARQUIVO FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" (SELECT IMAGEM1 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" (SELECT IMAGEM2 FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		sql.append(" (SELECT ALTURA FROM MODELO_JASPER MJ WHERE MJ.ID = MODELO_JASPER_ID), ");
		
		sql.append(" ARQUIVO, ");
		sql.append(" TIPO_GRAFICO ");

		sql.append(" FROM VISAO V ");

		sql.append(" WHERE ");

		// The name filter matches NOME only, not DESCRICAO, and COALESCE sits inside SEM_ACENTOS
		// here, so a null name compares NOME with itself.
		sql.append(" SEM_ACENTOS(NOME) ILIKE SEM_ACENTOS(COALESCE(?, NOME)) AND CONEXAO_ID = COALESCE(?, CONEXAO_ID) AND COALESCE(CATEGORIA_ID, 0) = COALESCE(?, COALESCE(CATEGORIA_ID, 0)) AND ");
		sql.append(" FLAG_ATIVO = COALESCE(?, FLAG_ATIVO) ");

		// Sorts by select-list position: 5 is ABREVIACAO, 7 is the connection description subquery
		// and 2 is ID_EXTERNO, then ALIAS_APRESENTACAO. Adding or moving columns before position 7
		// changes this sort.
		sql.append(" ORDER BY 5,7,2,ALIAS_APRESENTACAO ");

		// Four values in placeholder order: name pattern, connection id, category id and active
		// flag.
		broker.setSQL(sql.toString(), new Object[] { 
			UtilitarioRenrozo.getStringIlike(model.getNome(), true), 
			TSUtil.tratarLong(model.getConexaoModel().getId()),
			TSUtil.tratarLong(model.getCategoriaModel().getId()),
			model.getFlagAtivo() 
		});
		

		// The 21 paths follow the 21 selected columns; flagJasper and conexaoModel.jndi are not
		// fetched by this listing and stay unset.
		return (List<VisaoModel>) broker.getCollectionBean(VisaoModel.class, new String[] { 
			"id", 
			"idExterno", 
			"nome", 
			"descricao", 
			"abreviacao", 
			
			"conexaoModel.id", 
			"conexaoModel.descricao", 
			
			"categoriaModel.id", 
			"categoriaModel.descricao", 
			
			"tipoVisao",
			"sql",
			"alias", 
			"aliasApresentacao",
			
			"flagAtivo",
			
			"modeloJasperModel.id",
			"modeloJasperModel.arquivo", 
			"modeloJasperModel.imagem1", 
			"modeloJasperModel.imagem2",
			"modeloJasperModel.altura",

			"arquivo",
			"tipoGrafico"
		});
	}

	/**
	 * Writes a new VISAO row and returns the same model instance, now carrying the generated id.
	 */
	@Override
	public VisaoModel inserir(VisaoModel model, String dataSource) throws TSApplicationException {
		
		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
		
		// The id is drawn from the visao_id_seq sequence before the INSERT and stored on the model
		// first, so it serves both as the first bound value and as the id the caller receives. If
		// execute fails afterwards, the model still holds this id.
		model.setId(broker.getSequenceNextValue("visao_id_seq"));
		
		final StringBuilder sql = new StringBuilder()
		.append(" INSERT INTO VISAO(ID, NOME, DESCRICAO, ABREVIACAO, CONEXAO_ID, CATEGORIA_ID, TIPO_VISAO, SQL, ALIAS, ALIAS_APRESENTACAO, FLAG_ATIVO, MODELO_JASPER_ID, ARQUIVO, TIPO_GRAFICO, ID_EXTERNO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

		// Fifteen values in the column order of the INSERT list, with ID_EXTERNO last. The
		// category id passes through TSUtil.tratarLong and the SQL text through
		// UtilitarioRenrozo.tratarString before binding, while the connection and Jasper-model ids
		// are read straight off their nested models, so getConexaoModel() and
		// getModeloJasperModel() must not be null.
		broker.setSQL(sql.toString(), new Object[] { 
			model.getId(), 
			model.getNome(), 
			model.getDescricao(), 
			model.getAbreviacao(), 
			

			model.getConexaoModel().getId(),
			TSUtil.tratarLong(model.getCategoriaModel().getId()),
						
			model.getTipoVisao(),
			UtilitarioRenrozo.tratarString(model.getSql()),
			
			model.getAlias(),
			model.getAliasApresentacao(),
			
			model.getFlagAtivo(),
			
			model.getModeloJasperModel().getId(),
			
			model.getArquivo(),
			model.getTipoGrafico(),
			model.getIdExterno()
		});

		// The statement only runs here; until this call nothing has been written.
		broker.execute();

		// Retorna os dados;
		return model;
	}

	/**
	 * Updates the editable columns of the row whose ID equals model.getId() and returns the same
	 * model instance.
	 */
	@Override
	public VisaoModel alterar(VisaoModel model, String dataSource) throws TSApplicationException {
		
		final TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(dataSource);
		// ID_EXTERNO is absent from the SET list, so an update never changes the stored external
		// id.
		final StringBuilder sql = new StringBuilder()
		
		.append(" UPDATE VISAO SET NOME=?, DESCRICAO=?, ABREVIACAO=?, CONEXAO_ID=?, CATEGORIA_ID=?, TIPO_VISAO=?, SQL=?, ALIAS=?, ALIAS_APRESENTACAO=?, FLAG_ATIVO=?, MODELO_JASPER_ID=?, ARQUIVO=?, TIPO_GRAFICO=? WHERE ID=? ");
		
		// Fourteen values: the thirteen SET columns in order, then the id for the WHERE clause.
		// getConexaoModel() and getModeloJasperModel() are dereferenced, so both must be present.
		broker.setSQL(sql.toString(), new Object[] { 
			model.getNome(), 
			model.getDescricao(),
			model.getAbreviacao(),
			
			model.getConexaoModel().getId(),			
			TSUtil.tratarLong(model.getCategoriaModel().getId()),
			
			model.getTipoVisao(), 
			model.getSql(), 
			model.getAlias(), 
			model.getAliasApresentacao(),
			
			model.getFlagAtivo(),
			model.getModeloJasperModel().getId(),
			model.getArquivo(), 
			model.getTipoGrafico(),
			
			model.getId() 
		});

		broker.execute();

		// Retorna os dados;
		return model;
	}

}
