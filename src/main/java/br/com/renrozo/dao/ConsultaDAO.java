/*
 * Builds default field and parameter definitions for a view by preparing its SQL and reading JDBC
 * result-set and parameter metadata, without executing the query. It also runs list-of-values and
 * display lookups for a view parameter. Before the SQL is prepared, it goes through
 * UtilitarioRenrozo.converterSqlPadraoJava and then descriptografarCampos. Both metadata methods
 * take a connection from a broker, close the broker in finally whatever happens, and wrap any
 * failure in TSApplicationException. The lookup methods use the data source of the connection of
 * the parameter's view.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.ClasseModel;
import br.com.renrozo.model.LovModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.TipoSubtotalModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

public class ConsultaDAO {

	public List<CampoModel> getMetaDadosCampos(VisaoModel visaoModel) throws TSApplicationException {
		// The data source is the JNDI name of the view's own connection. getMetaDadosParametros
		// instead takes it as an argument.
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(visaoModel.getConexaoModel().getJndi());
		Connection connection = dataBaseBroker.getConnection();

		List<CampoModel> lista = new ArrayList<CampoModel>();
        ResultSetMetaData resultSetMetaData = null;
        
        try {
        	PreparedStatement preparedStatement = connection.prepareStatement(UtilitarioRenrozo.descriptografarCampos(UtilitarioRenrozo.converterSqlPadraoJava(visaoModel.getSql())));
        	// Under JDBC, getMetaData may return null when the driver cannot describe the columns
        	// before execution. The exception that follows is caught and rethrown as
        	// TSApplicationException.
        	resultSetMetaData = preparedStatement.getMetaData();
        	
			for (int i = 1; i <= resultSetMetaData.getColumnCount(); i++) {
				CampoModel campoModel = new CampoModel();

				campoModel.setVisaoModel(visaoModel);
				campoModel.setTipoSubtotalModel(new TipoSubtotalModel());
				// The name is the source column, while the alias is the column label, which
				// reflects an AS clause when the SQL has one.
				campoModel.setNome(resultSetMetaData.getColumnName(i));
				campoModel.setAlias(resultSetMetaData.getColumnLabel(i));
				// Each field gets an equal share of the width: with 4 columns, every field gets
				// 25.0. With no columns the loop never runs, so this never divides by zero.
				campoModel.setPercentualTamanho(100d / resultSetMetaData.getColumnCount());
				campoModel.setClasse(resultSetMetaData.getColumnClassName(i));
				// The java.sql.Types code of the column is mapped to an id by
				// UtilitarioRenrozo.getTipoDados.
				campoModel.setIdClasse(UtilitarioRenrozo.getTipoDados(resultSetMetaData.getColumnType(i)));
				// Display, grouping and sort positions all start at 0, with ascending sort and the
				// field active.
				campoModel.setOrdem(0l);
				campoModel.setOrdemAgrupamento(0l);
				campoModel.setOrdemOrdenacao(0l);
				campoModel.setFlagOrdenacaoAscendente(true);
				campoModel.setFlagAtivo(true);
				campoModel.setTipoExpressaoGrafico(0);
				
				lista.add(campoModel);
			}
			
		} catch (Exception e) {
			throw new TSApplicationException(e);
		} finally {
		  dataBaseBroker.close();
        }
		
		return lista;
	}

	public List<ParametroModel> getMetaDadosParametros(VisaoModel visaoModel, String jndi) throws TSApplicationException {
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		Connection connection = dataBaseBroker.getConnection();

		List<ParametroModel> lista = new ArrayList<ParametroModel>();
        ParameterMetaData parameterMetaData = null;
        
        try {
        	PreparedStatement preparedStatement = connection.prepareStatement(UtilitarioRenrozo.descriptografarCampos(UtilitarioRenrozo.converterSqlPadraoJava(visaoModel.getSql())));
        	parameterMetaData = preparedStatement.getParameterMetaData();
        	
			// Placeholders are positional and have no names, so each one gets its 1-based index as
			// order, name and title: the third ? becomes ordem 3 and nome "3".
			for (int i = 1; i <= parameterMetaData.getParameterCount(); i++) {
				ParametroModel parametroModel = new ParametroModel();

				parametroModel.setFlagPermiteNulo(false);
				parametroModel.setFlagLovDinamico(false);
				parametroModel.setFlagAtivo(true);
				parametroModel.setOrdem(i);
				parametroModel.setNome(Integer.toString(i));
				parametroModel.setTitulo(Integer.toString(i));
				parametroModel.setClasse(parameterMetaData.getParameterClassName(i));
				parametroModel.setVisaoModel(visaoModel);
				parametroModel.setClasseModel(new ClasseModel());
				parametroModel.setIdClasse(UtilitarioRenrozo.getTipoDados(parameterMetaData.getParameterType(i)));
				
				lista.add(parametroModel);
			}
			
		} catch (Exception e) {
			throw new TSApplicationException(e);
		} finally {
		  dataBaseBroker.close();
        }
		
		return lista;
	}

	public List<LovModel> getConsulta(ParametroModel parametroModel) {
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(parametroModel.getVisaoModel().getConexaoModel().getJndi());

        // The parameter's LOV SQL runs as stored, and its first two columns fill id and descricao
        // of each LovModel.
        dataBaseBroker.setSQL(parametroModel.getLov());

        return dataBaseBroker.getCollectionBean(LovModel.class, new String[] { "id", "descricao" });        
    }

	public List<LovModel> getConsulta(ParametroModel parametroModel, String sql, Object id) {
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(parametroModel.getVisaoModel().getConexaoModel().getJndi());

        // Runs SQL supplied by the caller with the single value id bound to its placeholder, and
        // maps the results the same way as the one-argument version.
        dataBaseBroker.setSQL(sql, new Object[] { id });
        

        return dataBaseBroker.getCollectionBean(LovModel.class, new String[] { "id", "descricao" });        
    }

    public Object getQueryResultadoExibicao(ParametroModel parametroModel) {
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf(parametroModel.getVisaoModel().getConexaoModel().getJndi());

        // The display query gets the parameter's current value bound, and getObject returns a
        // single value from the result.
        dataBaseBroker.setSQL(parametroModel.getQueryResultadoExibicao(), new Object[] { parametroModel.getValor() });
        
        return dataBaseBroker.getObject();        
    }
}
