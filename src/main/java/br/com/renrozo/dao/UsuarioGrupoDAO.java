/*
 * Maintains USUARIO_GRUPO, the rows linking users to groups. It lists a user's groups, adds one
 * link with an id drawn from a sequence, and deletes all links of a user. UsuarioDAO calls excluir
 * and then inserir for each selected group to replace a user's links.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.UsuarioGrupoModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

public final class UsuarioGrupoDAO {

	public List<GrupoModel> pesquisar(UsuarioModel usuario) {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Returns GrupoModel beans, not link rows: id is filled from GRUPO_ID and descricao from a
		// subquery on GRUPO. ORDER BY 2 sorts by that description. When the bound id is null,
		// COALESCE matches the links of every user.
		broker.setSQL("SELECT GRUPO_ID, (SELECT DESCRICAO FROM GRUPO G WHERE G.ID = GRUPO_ID) FROM USUARIO_GRUPO WHERE USUARIO_ID = COALESCE(?, USUARIO_ID) ORDER BY 2", new Object[] { TSUtil.tratarLong(usuario.getId()) });
		return broker.getCollectionBean(GrupoModel.class, new String[] { "id", "descricao" });
	}

	public UsuarioGrupoModel inserir(UsuarioGrupoModel usuarioGrupo) throws TSApplicationException {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// The id comes from usuario_grupo_id_seq and is set on the link model before the INSERT,
		// so the returned model holds the stored key.
		Long id = broker.getSequenceNextValue("usuario_grupo_id_seq");
		usuarioGrupo.setId(id);
		broker.setSQL("INSERT INTO USUARIO_GRUPO (ID, USUARIO_ID, GRUPO_ID) VALUES (?,?,?)", new Object[] { usuarioGrupo.getId(), usuarioGrupo.getUsuarioModel().getId(), usuarioGrupo.getGrupoModel().getId() });
		broker.execute();
		return usuarioGrupo;
	}

	public void excluir(UsuarioModel usuario) throws TSApplicationException {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// One statement removes every link of the user, keyed by USUARIO_ID, whatever groups they
		// point to.
		broker.setSQL("DELETE FROM USUARIO_GRUPO WHERE USUARIO_ID = ?", new Object[] { usuario.getId() });
		broker.execute();
	}

}
