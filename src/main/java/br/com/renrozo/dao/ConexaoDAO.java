/*
 * Reads and writes CONEXAO rows, which hold connection definitions: driver, server, port,
 * database, user, password and JNDI name. Most methods use the default RenroZoSistemaBasicoDS
 * datasource; only the two-argument obter and obterPorIdExterno take another JNDI name. Every
 * query selects the same columns mapped positionally onto ConexaoModel, with the connection type's
 * description fetched by a subquery on TIPO_CONEXAO. The per-user and per-group searches resolve
 * access through USUARIO_GRUPO and GRUPO_CONEXAO and split connections on FLAG_ACESSO_JAR.
 * obterConexao turns a stored definition into a live java.sql.Connection through that definition's
 * own JNDI name.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;

import java.sql.Connection;
import java.util.List;

public final class ConexaoDAO implements CrudDAO<ConexaoModel> {
    @Override
	public ConexaoModel obter(ConexaoModel model) {

	return obter(model,"jboss/datasources/RenroZoSistemaBasicoDS");
}

	public ConexaoModel obter(ConexaoModel model,String jndi) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		// SENHA is selected twice, so the stored password fills both senha and senha2. The SELECT
		// list and the property array must keep the same length and order.
		dataBaseBrokerIf.setSQL("SELECT ID, TIPO_CONEXAO_ID,(SELECT DESCRICAO FROM TIPO_CONEXAO T WHERE T.ID = TIPO_CONEXAO_ID), DRIVER, DESCRICAO, SERVIDOR, PORTA, BD, USUARIO, SENHA, SENHA, FLAG_ATIVO, JNDI, FLAG_ACESSO_JAR FROM CONEXAO WHERE ID = ?",
                new Object[] { model.getId() });

		model = (ConexaoModel) dataBaseBrokerIf.getObjectBean(ConexaoModel.class, new String[] { "id", "tipoConexaoModel.id", "tipoConexaoModel.descricao", "driver", "descricao", "servidor", "porta", "bd", "usuario", "senha", "senha2", "flagAtivo", "jndi", "flagAcessoJar" });

		return model;
	}

	public ConexaoModel obterPorIdExterno(Long idExterno,String jndi) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		// Same columns and mapping as obter, matched on ID_EXTERNO.
		dataBaseBrokerIf.setSQL("SELECT ID, TIPO_CONEXAO_ID,(SELECT DESCRICAO FROM TIPO_CONEXAO T WHERE T.ID = TIPO_CONEXAO_ID), DRIVER, DESCRICAO, SERVIDOR, PORTA, BD, USUARIO, SENHA, SENHA, FLAG_ATIVO, JNDI, FLAG_ACESSO_JAR FROM CONEXAO WHERE ID_EXTERNO = ?",
               new Object[] { idExterno });

	       ConexaoModel model = (ConexaoModel) dataBaseBrokerIf.getObjectBean(ConexaoModel.class, new String[] { "id", "tipoConexaoModel.id", "tipoConexaoModel.descricao", "driver", "descricao", "servidor", "porta", "bd", "usuario", "senha", "senha2", "flagAtivo", "jndi", "flagAcessoJar" });

	       return model;
	}
	
    @Override
	public List<ConexaoModel> pesquisar(ConexaoModel model) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// A null flagAtivo makes the filter FLAG_ATIVO = FLAG_ATIVO, which lists every connection
		// whose flag is not null; true or false selects only that state. Rows sort by flag, false
		// before true, then by JNDI.
		dataBaseBrokerIf.setSQL("SELECT ID, C.TIPO_CONEXAO_ID, (SELECT DESCRICAO FROM TIPO_CONEXAO TC WHERE TC.ID = C.TIPO_CONEXAO_ID), DRIVER, DESCRICAO, SERVIDOR, PORTA, BD, USUARIO, SENHA, SENHA, FLAG_ATIVO, JNDI, FLAG_ACESSO_JAR " +
                        "FROM CONEXAO C " +
                        "WHERE FLAG_ATIVO = COALESCE(?, FLAG_ATIVO) ORDER BY FLAG_ATIVO, JNDI",
                new Object[]{model.getFlagAtivo()});

		return (List<ConexaoModel>) dataBaseBrokerIf.getCollectionBean(ConexaoModel.class,
                new String[] { "id", "tipoConexaoModel.id", "tipoConexaoModel.descricao", "driver", "descricao", "servidor", "porta", "bd", "usuario", "senha", "senha2", "flagAtivo", "jndi", "flagAcessoJar" });
	}
	public List<ConexaoModel> pesquisarPorUsuario(UsuarioModel model) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Returns the active connections the user reaches through group membership: USUARIO_GRUPO
		// gives the user's groups and GRUPO_CONEXAO gives their connections. Connections with
		// FLAG_ACESSO_JAR set are left out; obterPorGrupoAcessoJar reads those instead. A
		// connection shared by several of the user's groups appears once, because the match uses
		// IN rather than a join.
		dataBaseBrokerIf.setSQL("SELECT ID, C.TIPO_CONEXAO_ID, (SELECT DESCRICAO FROM TIPO_CONEXAO TC WHERE TC.ID = C.TIPO_CONEXAO_ID), DRIVER, DESCRICAO, SERVIDOR, PORTA, BD, USUARIO, SENHA, SENHA, FLAG_ATIVO, JNDI, FLAG_ACESSO_JAR " +
                        "FROM CONEXAO C " +
                        "WHERE FLAG_ATIVO = TRUE AND C.FLAG_ACESSO_JAR = FALSE AND ID IN (SELECT CONEXAO_ID FROM GRUPO_CONEXAO GC WHERE GC.GRUPO_ID IN (SELECT GRUPO_ID FROM USUARIO_GRUPO UG WHERE UG.USUARIO_ID = ?)) " +
                        "ORDER BY FLAG_ATIVO, JNDI",
                new Object[]{model.getId()});

		return (List<ConexaoModel>) dataBaseBrokerIf.getCollectionBean(ConexaoModel.class, new String[] { "id", "tipoConexaoModel.id", "tipoConexaoModel.descricao", "driver", "descricao", "servidor", "porta", "bd", "usuario", "senha", "senha2", "flagAtivo", "jndi", "flagAcessoJar" });
	}
	public List<ConexaoModel> pesquisarPorGrupo(GrupoModel model) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Same as pesquisarPorUsuario, but for a single group id, with no lookup through
		// USUARIO_GRUPO.
		dataBaseBrokerIf.setSQL("SELECT ID, C.TIPO_CONEXAO_ID, (SELECT DESCRICAO FROM TIPO_CONEXAO TC WHERE TC.ID = C.TIPO_CONEXAO_ID), DRIVER, DESCRICAO, SERVIDOR, PORTA, BD, USUARIO, SENHA, SENHA, FLAG_ATIVO, JNDI, FLAG_ACESSO_JAR " +
                        "FROM CONEXAO C " +
                        "WHERE FLAG_ATIVO = TRUE AND C.FLAG_ACESSO_JAR = FALSE AND ID IN (SELECT CONEXAO_ID FROM GRUPO_CONEXAO GC WHERE GC.GRUPO_ID = ?) " +
                        "ORDER BY FLAG_ATIVO, JNDI",
                new Object[]{model.getId()});

		return (List<ConexaoModel>) dataBaseBrokerIf.getCollectionBean(ConexaoModel.class,
                new String[] { "id", "tipoConexaoModel.id", "tipoConexaoModel.descricao", "driver", "descricao", "servidor", "porta", "bd", "usuario", "senha", "senha2", "flagAtivo", "jndi", "flagAcessoJar" });
	}
	public ConexaoModel obterPorGrupoAcessoJar(GrupoModel model) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Selects the group's active connection that has FLAG_ACESSO_JAR set. It adds
		// CONEXAO_VINCULADA_ID as a fifteenth column, mapped to conexaoVinculadaModel.id. Since
		// every matching row has FLAG_ATIVO true, the ordering is effectively by JNDI alone.
		dataBaseBrokerIf.setSQL("SELECT ID, C.TIPO_CONEXAO_ID, (SELECT DESCRICAO FROM TIPO_CONEXAO TC WHERE TC.ID = C.TIPO_CONEXAO_ID), DRIVER, DESCRICAO, SERVIDOR, PORTA, BD, USUARIO, SENHA, SENHA, FLAG_ATIVO, JNDI, FLAG_ACESSO_JAR, CONEXAO_VINCULADA_ID " +
                        "FROM CONEXAO C " +
                        "WHERE FLAG_ATIVO = TRUE AND C.FLAG_ACESSO_JAR = TRUE AND ID IN (SELECT CONEXAO_ID FROM GRUPO_CONEXAO GC WHERE GC.GRUPO_ID = ?) " +
                        "ORDER BY FLAG_ATIVO, JNDI",
                new Object[]{model.getId()});

		ConexaoModel conexaoModel = (ConexaoModel) dataBaseBrokerIf.getObjectBean(ConexaoModel.class, new String[] { "id", "tipoConexaoModel.id", "tipoConexaoModel.descricao", "driver", "descricao", "servidor", "porta", "bd", "usuario", "senha", "senha2", "flagAtivo", "jndi", "flagAcessoJar", "conexaoVinculadaModel.id" });

		return conexaoModel;
	}

    @Override
	public ConexaoModel inserir(ConexaoModel model) throws TSApplicationException {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// The id comes from conexao_id_seq before the INSERT and stays on the model even if
		// execute throws.
		model.setId(dataBaseBrokerIf.getSequenceNextValue("conexao_id_seq"));
		// Only one SENHA value is written; senha2 is not stored.
		dataBaseBrokerIf.setSQL("INSERT INTO CONEXAO(ID, TIPO_CONEXAO_ID, DRIVER, DESCRICAO, SERVIDOR, PORTA, BD, USUARIO, SENHA, FLAG_ATIVO, JNDI, FLAG_ACESSO_JAR) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{model.getId(), model.getTipoConexaoModel().getId(), model.getDriver(), model.getDescricao(), model.getServidor(), model.getPorta(), model.getBd(), model.getUsuario(), model.getSenha(), model.getFlagAtivo(), model.getJndi(), model.getFlagAcessoJar()});
		dataBaseBrokerIf.execute();
		return model;

	}

    @Override
	public ConexaoModel alterar(ConexaoModel model) throws TSApplicationException {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		// Overwrites every column except ID with the model's values, including SENHA, so a null
		// senha on the model is written as null.
		dataBaseBrokerIf.setSQL("UPDATE CONEXAO SET TIPO_CONEXAO_ID=?, DRIVER=?, DESCRICAO=?, SERVIDOR=?, PORTA=?, BD=?, USUARIO=?, SENHA=?, FLAG_ATIVO=?, JNDI=?, FLAG_ACESSO_JAR=? WHERE ID=?",
                new Object[] { model.getTipoConexaoModel().getId(), model.getDriver(), model.getDescricao(), model.getServidor(), model.getPorta(), model.getBd(), model.getUsuario(),
                		model.getSenha(), model.getFlagAtivo(), model.getJndi(), model.getFlagAcessoJar(), model.getId()  });

		dataBaseBrokerIf.execute();
		return model;

	}

    @Override
	public void excluir(ConexaoModel model) throws TSApplicationException {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		dataBaseBrokerIf.setSQL("DELETE FROM CONEXAO WHERE ID = ?", new Object[] { model.getId() });

		dataBaseBrokerIf.execute();

	}
    
    /**
     * Opens a broker for the JNDI name stored on the model rather than the default datasource and
     * returns its JDBC Connection. Only getJndi() is read from the model.
     */
    public Connection obterConexao(ConexaoModel conexaoModel) {
        return TSDataBaseBrokerFactory.getDataBaseBrokerIf(conexaoModel.getJndi()).getConnection();
    }

}
