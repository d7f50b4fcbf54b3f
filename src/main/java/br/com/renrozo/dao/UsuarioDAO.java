/*
 * Manages USUARIO rows: lookups by id, by login, by external id and by login plus password, a
 * filtered search, and writes. Each method opens its own broker on the shared data source.
 * Inserting or updating a user also rewrites that user's group links through UsuarioGrupoDAO. The
 * groups are taken from the target side of the model's group pick list, so the model must carry
 * that pick list whenever it is saved.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.UsuarioGrupoModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;

import java.util.List;

public final class UsuarioDAO implements CrudDAO<UsuarioModel> {

	@Override
	public UsuarioModel obter(UsuarioModel usuario) {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Only this lookup and obterPorLoginSenha read FLAG_ADMINISTRADOR; the other queries leave
		// flagAdministrador unset on the model they return.
		broker.setSQL("SELECT ID, NOME, LOGIN, SENHA, ID_EXTERNO, FLAG_ATIVO, FLAG_ADMINISTRADOR FROM USUARIO WHERE ID = ?", new Object[] { usuario.getId() });
		return (UsuarioModel) broker.getObjectBean(UsuarioModel.class, new String[] { "id", "nome", "login", "senha", "idExterno", "flagAtivo", "flagAdministrador" });
	}

	/**
	 * Matches on exact login only; senha and flagAtivo are returned on the model but are not
	 * tested in the SQL.
	 */
	public UsuarioModel obterAcesso(UsuarioModel usuario) {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		broker.setSQL("SELECT ID, NOME, LOGIN, SENHA, ID_EXTERNO, FLAG_ATIVO FROM USUARIO WHERE LOGIN = ?", new Object[] { usuario.getLogin() });
		return (UsuarioModel) broker.getObjectBean(UsuarioModel.class, new String[] { "id", "nome", "login", "senha", "idExterno", "flagAtivo" });
	}

	public UsuarioModel obterPorIdExterno(Long idExterno) {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		broker.setSQL("SELECT ID, NOME, LOGIN, SENHA, ID_EXTERNO, FLAG_ATIVO FROM USUARIO WHERE ID_EXTERNO = ?", new Object[] { idExterno });
		return (UsuarioModel) broker.getObjectBean(UsuarioModel.class, new String[] { "id", "nome", "login", "senha", "idExterno", "flagAtivo" });
	}

	@Override
	public List<UsuarioModel> pesquisar(UsuarioModel usuario) {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Each COALESCE turns a null bound value into a match of the column against itself, which
		// drops that filter. For example, a model with only flagAtivo set lists every user with
		// that flag. Results sort by FLAG_ATIVO, then by NOME.
		broker.setSQL("SELECT ID, NOME, LOGIN, SENHA, ID_EXTERNO, FLAG_ATIVO FROM USUARIO WHERE NOME ILIKE COALESCE(?, NOME) AND LOGIN ILIKE COALESCE(?, LOGIN) AND FLAG_ATIVO = COALESCE(?, FLAG_ATIVO) ORDER BY FLAG_ATIVO, NOME", new Object[] { UtilitarioRenrozo.getStringIlike(usuario.getNome(), true), UtilitarioRenrozo.getStringIlike(usuario.getLogin(), true), usuario.getFlagAtivo() });
		return broker.getCollectionBean(UsuarioModel.class, new String[] { "id", "nome", "login", "senha", "idExterno", "flagAtivo" });
	}

	@Override
	public UsuarioModel inserir(UsuarioModel usuario) throws TSApplicationException {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// The new id is set on the model before the INSERT because each UsuarioGrupoModel built
		// below takes its USUARIO_ID from this same model.
		Long id = broker.getSequenceNextValue("usuario_id_seq");
		usuario.setId(id);
		broker.setSQL("INSERT INTO USUARIO (ID, NOME, LOGIN, SENHA, ID_EXTERNO, FLAG_ATIVO, FLAG_ADMINISTRADOR) VALUES (?,?,?,?,?,?,?)", new Object[] { usuario.getId(), usuario.getNome(), usuario.getLogin(), usuario.getSenha(), usuario.getIdExterno(), usuario.getFlagAtivo(), usuario.getFlagAdministrador() });
		broker.execute();
		UsuarioGrupoDAO usuarioGrupoDAO = new UsuarioGrupoDAO();
		// The unchecked cast assumes the pick list target holds GrupoModel objects. Each one
		// becomes a USUARIO_GRUPO row, inserted after the user row already exists.
		for (GrupoModel grupo : (List<GrupoModel>) usuario.getPickListGrupo().getTarget()) {
			usuarioGrupoDAO.inserir(new UsuarioGrupoModel(usuario, grupo));
		}
		return usuario;
	}

	@Override
	public UsuarioModel alterar(UsuarioModel usuario) throws TSApplicationException {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		broker.setSQL("UPDATE USUARIO SET NOME=?, LOGIN=?, SENHA=?, ID_EXTERNO=?, FLAG_ATIVO=?, FLAG_ADMINISTRADOR=? WHERE ID=?", new Object[] { usuario.getNome(), usuario.getLogin(), usuario.getSenha(), usuario.getIdExterno(), usuario.getFlagAtivo(), usuario.getFlagAdministrador(), usuario.getId() });
		broker.execute();
		UsuarioGrupoDAO usuarioGrupoDAO = new UsuarioGrupoDAO();
		// Group links are replaced, not merged. All existing USUARIO_GRUPO rows for the user are
		// deleted, then the current pick list target is inserted again, so an empty target leaves
		// the user with no groups.
		usuarioGrupoDAO.excluir(usuario);
		for (GrupoModel grupo : (List<GrupoModel>) usuario.getPickListGrupo().getTarget()) {
			usuarioGrupoDAO.inserir(new UsuarioGrupoModel(usuario, grupo));
		}
		return usuario;
	}

	public void alterarSenha(UsuarioModel usuario) throws TSApplicationException {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Only SENHA is written; other columns and group links stay as they are, unlike alterar.
		broker.setSQL("UPDATE USUARIO SET SENHA = ? WHERE ID = ?", new Object[] { usuario.getSenha(), usuario.getId() });
		broker.execute();
	}

	@Override
	public void excluir(UsuarioModel usuario) throws TSApplicationException {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// The delete is keyed by ID on USUARIO alone; this method makes no call to
		// UsuarioGrupoDAO.
		broker.setSQL("DELETE FROM USUARIO WHERE ID = ?", new Object[] { usuario.getId() });
		broker.execute();
	}

	public UsuarioModel obterPorLoginSenha(UsuarioModel usuario) {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Login and password must both match exactly. A null flagAdministrador accepts any value
		// of that flag, while a non-null value restricts the match to users whose
		// FLAG_ADMINISTRADOR equals it.
		broker.setSQL("SELECT ID, NOME, LOGIN, SENHA, ID_EXTERNO, FLAG_ATIVO, FLAG_ADMINISTRADOR FROM USUARIO WHERE LOGIN = ? AND SENHA = ? AND FLAG_ADMINISTRADOR = COALESCE(?, FLAG_ADMINISTRADOR)", new Object[] { usuario.getLogin(), usuario.getSenha(), usuario.getFlagAdministrador() });
		return (UsuarioModel) broker.getObjectBean(UsuarioModel.class, new String[] { "id", "nome", "login", "senha", "idExterno", "flagAtivo", "flagAdministrador" });
	}

}
