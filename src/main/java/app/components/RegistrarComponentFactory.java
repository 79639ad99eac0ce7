/*
 * Adapts Firebase registrar static methods to the ComponentFactory interface, so one class can
 * stand in for many factories. The component runtime calls create with a ComponentContainer, and
 * the index given at construction picks which static method receives that container and builds the
 * returned object. Nothing is cached: each create call invokes the chosen method again.
 */
package app.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
  /**
   * Read on every create call; being final, it cannot change after construction.
   */
  public final int index;
  public RegistrarComponentFactory(int index){
    this.index=index;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // Indices 0 to 15 each map to one method, with consecutive indices sometimes sharing a
    // registrar class, e.g. 1 to 3 all call TransportRegistrar.
    switch(this.index){
      case 0:{
        return AbtRegistrar.a(container);
      }
      case 1:{
        return TransportRegistrar.c(container);
      }
      case 2:{
        return TransportRegistrar.b(container);
      }
      case 3:{
        return TransportRegistrar.a(container);
      }
      case 4:{
        return FirebaseInstallationsRegistrar.a(container);
      }
      case 5:{
        return ExecutorsRegistrar.g(container);
      }
      case 6:{
        return ExecutorsRegistrar.e(container);
      }
      case 7:{
        return ExecutorsRegistrar.a(container);
      }
      case 8:{
        return ExecutorsRegistrar.d(container);
      }
      case 9:{
        return DatabaseRegistrar.a(container);
      }
      case 10:{
        return FirebaseSessionsRegistrar.f(container);
      }
      case 11:{
        return FirebaseSessionsRegistrar.e(container);
      }
      case 12:{
        return FirebaseSessionsRegistrar.d(container);
      }
      case 13:{
        return FirebaseSessionsRegistrar.c(container);
      }
      case 14:{
        return FirebaseSessionsRegistrar.a(container);
      }
      case 15:{
        return FirebaseSessionsRegistrar.b(container);
      }
      // Any index outside 0 to 15, negatives included, lands here rather than failing.
      default:{
        return DefaultUserAgentPublisher.a(container);
      }
    }
  }
}
