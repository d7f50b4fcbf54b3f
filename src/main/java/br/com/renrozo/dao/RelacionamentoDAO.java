/*
 * Reads and writes rows of the RELACIONAMENTO table, each linking a primary field to a foreign
 * field with a relationship type, an operator and a parent relationship id. Every method gets a
 * broker for the same data source name and binds positional parameters with setSQL. It then either
 * maps result columns onto model properties by position or runs execute. The insert draws its id
 * from a sequence before the INSERT, so the caller gets the stored key back on its model.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.RelacionamentoModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

public final class RelacionamentoDAO implements CrudDAO<RelacionamentoModel> {

	@Override
	public RelacionamentoModel obter(RelacionamentoModel relacionamentoModel) {
		RelacionamentoModel model = relacionamentoModel;

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Only the id of the argument is read here; the rest of its state plays no part in the
		// lookup.
		broker.setSQL("SELECT ID, CAMPO_PRIMARIO_ID, CAMPO_ESTRANGEIRO_ID, TIPO_RELACIONAMENTO, OPERADOR, RELACIONAMENTO_ID FROM RELACIONAMENTO WHERE ID = ?",
				new Object[] { model.getId() });

		// The property paths line up one to one with the SELECT columns, so CAMPO_PRIMARIO_ID
		// fills campoPrimarioModel.id on a nested model. The method returns the broker's bean, not
		// the argument.
		model = (RelacionamentoModel) broker.getObjectBean(RelacionamentoModel.class, new String[] { "id", "campoPrimarioModel.id", "campoEstrangeiroModel.id", "tipoRelacionamento", "operador", "relacionamentoModel.id" });

		return model;
	}

	@Override
	public List<RelacionamentoModel> pesquisar(RelacionamentoModel relacionamentoModel) {
		return null;
	}

	/**
	 * A row qualifies when its primary field belongs to a view whose CONEXAO_ID matches the given
	 * connection. The foreign field is not filtered, so it may sit in a view of any connection.
	 */
	public List<RelacionamentoModel> pesquisar(ConexaoModel conexaoModel) {
		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		// For both the primary and the foreign field, correlated subqueries add the field's ALIAS
		// and the ALIAS_APRESENTACAO of the view that owns it. This gives ten columns for the ten
		// property paths in the mapping below.
		broker.setSQL("SELECT ID, CAMPO_PRIMARIO_ID, (SELECT ALIAS FROM CAMPO C WHERE C.ID = CAMPO_PRIMARIO_ID), (SELECT ALIAS_APRESENTACAO FROM VISAO V WHERE V.ID = (SELECT VISAO_ID FROM CAMPO C WHERE C.ID = CAMPO_PRIMARIO_ID)), CAMPO_ESTRANGEIRO_ID, (SELECT ALIAS FROM CAMPO C WHERE C.ID = CAMPO_ESTRANGEIRO_ID), (SELECT ALIAS_APRESENTACAO FROM VISAO V WHERE V.ID = (SELECT VISAO_ID FROM CAMPO C WHERE C.ID = CAMPO_ESTRANGEIRO_ID)), TIPO_RELACIONAMENTO, OPERADOR, RELACIONAMENTO_ID FROM RELACIONAMENTO WHERE CAMPO_PRIMARIO_ID IN (SELECT ID FROM CAMPO WHERE VISAO_ID IN (SELECT ID FROM VISAO WHERE CONEXAO_ID = ?))",
				new Object[] { TSUtil.tratarLong(conexaoModel.getId()) });

		return broker.getCollectionBean(RelacionamentoModel.class, new String[] { "id", "campoPrimarioModel.id", "campoPrimarioModel.alias", "campoPrimarioModel.visaoModel.aliasApresentacao", "campoEstrangeiroModel.id", "campoEstrangeiroModel.alias", "campoEstrangeiroModel.visaoModel.aliasApresentacao", "tipoRelacionamento", "operador", "relacionamentoModel.id" });
	}

	@Override
	public RelacionamentoModel inserir(RelacionamentoModel relacionamentoModel) throws TSApplicationException {
		RelacionamentoModel model = relacionamentoModel;

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		// The id comes from relacionamento_id_seq and is set on the model before the INSERT, so
		// the returned model carries the key its row was stored under.
		Long id = broker.getSequenceNextValue("relacionamento_id_seq");
		
		model.setId(id);

		broker.setSQL("INSERT INTO RELACIONAMENTO(ID, CAMPO_PRIMARIO_ID, CAMPO_ESTRANGEIRO_ID, TIPO_RELACIONAMENTO, OPERADOR, RELACIONAMENTO_ID) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] { model.getId(), model.getCampoPrimarioModel().getId(), model.getCampoEstrangeiroModel().getId(), model.getTipoRelacionamento(), model.getOperador(), TSUtil.tratarLong(model.getRelacionamentoModel().getId()) });

		broker.execute();

		return model;
	}

	@Override
	public RelacionamentoModel alterar(RelacionamentoModel relacionamentoModel) throws TSApplicationException {
		RelacionamentoModel model = relacionamentoModel;

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		broker.setSQL("UPDATE RELACIONAMENTO SET CAMPO_PRIMARIO_ID=?, CAMPO_ESTRANGEIRO_ID=?, TIPO_RELACIONAMENTO=?, OPERADOR=?, RELACIONAMENTO_ID=? WHERE ID=?",
				new Object[] { model.getCampoPrimarioModel().getId(), model.getCampoEstrangeiroModel().getId(), model.getTipoRelacionamento(), model.getOperador(), TSUtil.tratarLong(model.getRelacionamentoModel().getId()), model.getId() });

		broker.execute();

		return model;
	}

	@Override
	public void excluir(RelacionamentoModel relacionamentoModel) throws TSApplicationException {
		RelacionamentoModel model = relacionamentoModel;

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		// The delete is keyed by ID alone; rows in other relationships that point here through
		// RELACIONAMENTO_ID are not touched by this statement.
		broker.setSQL("DELETE FROM RELACIONAMENTO WHERE ID = ?", new Object[] { model.getId() });

		broker.execute();

	}

}
