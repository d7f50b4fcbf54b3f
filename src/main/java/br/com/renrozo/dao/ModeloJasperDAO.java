/*
 * Stores report-template records of the MODELO_JASPER table and reads them back as
 * ModeloJasperModel beans through the topsys database broker. Every method follows the same two
 * steps: setSQL binds a statement with a positional parameter array, then the broker either maps
 * the result onto beans with getObjectBean or getCollectionBean, or runs the statement with
 * execute. The property-name arrays list bean properties in the same order as the selected
 * columns. Adding a column therefore means adding its property name at the matching position in
 * both read methods. No state is kept between calls.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.ModeloJasperModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;

import java.util.List;

/**
 * CRUD access to MODELO_JASPER, always on the RenroZoSistemaBasicoDS data source. Each method gets
 * its own broker from the factory.
 */
public final class ModeloJasperDAO implements CrudDAO<ModeloJasperModel>
{
	/**
	 * Fetches the row whose ID equals modelo.getId(). No other field of the argument is read, and
	 * the value returned is the bean the broker builds, cast from its Object result.
	 */
	@Override
	public ModeloJasperModel obter(final ModeloJasperModel modelo)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
	    
	    dataBaseBrokerIf.setSQL(""
	    		+ "SELECT"
	    		+ "     ID,"
	    		+ "     DESCRICAO,"
	    		+ "     ARQUIVO,"
	    		+ "     IMAGEM1,"
	    		+ "     IMAGEM2,"
	    		+ "     FLAG_ATIVO,"
	    		+ "     ALTURA,"
	    		+ "     FLAG_JASPER "
	    		+ "FROM MODELO_JASPER "
	    		+ "WHERE ID = ?", new Object[]{modelo.getId()});
	    
	    // The eight property names line up one to one with the eight selected columns, so
	    // FLAG_JASPER fills flagJasper and ALTURA fills altura.
	    return (ModeloJasperModel) dataBaseBrokerIf.getObjectBean(ModeloJasperModel.class, new String[]{"id",
	                                                                                                "descricao",
	                                                                                                "arquivo",
	                                                                                                "imagem1",
	                                                                                                "imagem2",
	                                                                                                "flagAtivo",
	                                                                                                "altura",
	                                                                                                "flagJasper"});
	}

	/**
	 * Filters by exact DESCRICAO and FLAG_ATIVO. A null argument turns its condition into column =
	 * column, which keeps every row except those whose column is itself NULL. For example,
	 * descricao null and flagAtivo true yields all active rows, sorted by FLAG_ATIVO and then by
	 * DESCRICAO. The description passes through UtilitarioRenrozo.tratarString before it is bound.
	 */
	@Override
	public List<ModeloJasperModel> pesquisar(final ModeloJasperModel modelo)
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
	    
	    dataBaseBrokerIf.setSQL(""
	    		+ "SELECT"
	    		+ "     ID,"
	    		+ "     DESCRICAO,"
	    		+ "     ARQUIVO,"
	    		+ "     IMAGEM1,"
	    		+ "     IMAGEM2,"
	    		+ "     FLAG_ATIVO,"
	    		+ "     ALTURA,"
	    		+ "     FLAG_JASPER "
	    		+ "FROM MODELO_JASPER "
	            + "WHERE DESCRICAO = COALESCE(?, DESCRICAO) "
	            + "AND FLAG_ATIVO = COALESCE(?, FLAG_ATIVO) "
	            + "ORDER BY FLAG_ATIVO, DESCRICAO", new Object[]{UtilitarioRenrozo.tratarString(modelo.getDescricao()), modelo.getFlagAtivo()});
	    
	    return dataBaseBrokerIf.getCollectionBean(ModeloJasperModel.class, new String[]{"id",
	                                                                                   "descricao",
	                                                                                   "arquivo",
	                                                                                   "imagem1",
	                                                                                   "imagem2",
	                                                                                   "flagAtivo",
	                                                                                   "altura",
	                                                                                   "flagJasper"});
	}

	/**
	 * Inserts a new row and returns the same instance it was given, now carrying the id taken from
	 * modelo_jasper_id_seq.
	 */
	@Override
	public ModeloJasperModel inserir(final ModeloJasperModel modelo) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
	    
	    // The id is drawn before the insert and written onto the model, so it stays set on the
	    // caller's object even if execute then throws.
	    modelo.setId(dataBaseBrokerIf.getSequenceNextValue("modelo_jasper_id_seq"));
	    
	    dataBaseBrokerIf.setSQL(""
	            + "INSERT INTO MODELO_JASPER ("
	    		+ "     ID,"
	    		+ "     DESCRICAO,"
	    		+ "     ARQUIVO,"
	    		+ "     IMAGEM1,"
	    		+ "     IMAGEM2,"
	    		+ "     FLAG_ATIVO,"
	    		+ "     ALTURA,"
	    		+ "     FLAG_JASPER "
	    		+ ") "
	            + "VALUES (?,?,?,?,?,?,?,?)",
	            new Object[]{modelo.getId(),
	    					 modelo.getDescricao(),
	    					 modelo.getArquivo(),
	    					 UtilitarioRenrozo.tratarString(modelo.getImagem1()),
	    					 UtilitarioRenrozo.tratarString(modelo.getImagem2()),
	    					 modelo.getFlagAtivo(),
	    					 modelo.getAltura(),
	    					 modelo.getFlagJasper()});
	    // The values array must keep the order of the eight listed columns; only the two image
	    // paths go through tratarString.
	    dataBaseBrokerIf.execute();
	    
	    return modelo;
	}

	/**
	 * Rewrites every non-key column of the row matched by modelo.getId() and returns the argument.
	 * The image columns go through tratarString as in inserir, while DESCRICAO is bound as given.
	 */
	@Override
	public ModeloJasperModel alterar(final ModeloJasperModel modelo) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
	    
	    dataBaseBrokerIf.setSQL(""
	            + "UPDATE MODELO_JASPER SET "
	    		+ "     DESCRICAO=?,"
	    		+ "     ARQUIVO=?,"
	    		+ "     IMAGEM1=?,"
	    		+ "     IMAGEM2=?,"
	    		+ "     FLAG_ATIVO=?,"
	    		+ "     ALTURA=?,"
	    		+ "     FLAG_JASPER=? "
	    		+ "WHERE ID=?",
	            new Object[]{modelo.getDescricao(),
	    					 modelo.getArquivo(),
	    					 UtilitarioRenrozo.tratarString(modelo.getImagem1()),
	    					 UtilitarioRenrozo.tratarString(modelo.getImagem2()),
	    					 modelo.getFlagAtivo(),
	    					 modelo.getAltura(),
	    					 modelo.getFlagJasper(),
	    					 modelo.getId()});
	    dataBaseBrokerIf.execute();
	    
	    return modelo;
	}

	/**
	 * Deletes the row whose ID equals modelo.getId(); no other field of the model is read.
	 */
	@Override
	public void excluir(final ModeloJasperModel modelo) throws TSApplicationException
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
	    dataBaseBrokerIf.setSQL("DELETE FROM MODELO_JASPER WHERE ID = ?", new Object[]{modelo.getId()});
	    dataBaseBrokerIf.execute();
	}
}
